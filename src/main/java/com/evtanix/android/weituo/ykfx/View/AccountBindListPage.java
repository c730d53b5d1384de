/*
 * Shows the current user's trading accounts, bound ones first and unbound ones after, and lets the
 * user finish or abandon the binding. parseRuntimeParam sets pageMode and loads accountList.
 * onForeground splits that list through BindingAccountManager, builds AccountItem rows and posts
 * them with AccountBindRefreshRunnable. The action button saves the binding and jumps onward by
 * pageMode. The back key opens a confirmation dialog, and cancelBinding, reachable through
 * performCancelBinding, drops unchecked entries and jumps elsewhere.
 */
package com.evtanix.android.weituo.ykfx.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.EssentialSecuritiesClient.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AccountBindRefreshRunnable;
import unnamed.AccountBindAdapter;
import unnamed.AccountInfo2;
import unnamed.AccountItem;
import unnamed.ActionItem;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.BehaviorReporter;
import unnamed.BindClickListener;
import unnamed.BindListFocusRunnable;
import unnamed.BindingAccountManager;
import unnamed.CancelClickListener7;
import unnamed.ComponentContainer;
import unnamed.ConfirmClickListener9;
import unnamed.DialogFactory;
import unnamed.DismissDialogRunnable;
import unnamed.LoadingDialog;
import unnamed.PageLifecycle;
import unnamed.SafeDialog;
import unnamed.TitleStruct;
import unnamed.TradeAccountHelper;
import unnamed.TradeRequest;
import unnamed.WeituoYybManager;

/**
 * 功能：账户绑定
 *
 */
public class AccountBindListPage extends RelativeLayout implements View.OnClickListener, PageLifecycle, ComponentContainer {

    /**
     * 顶部标题栏
     */
    private TextView titleText;

    /**
     * 账户列表
     */
    private ListView listView;
    
	/**
	 * 顶部横线
	 */
	private View divider;

	/**
	 * 适配器
	 */
	private AccountBindAdapter adapter;

	/**
	 * 按钮
	 */
	private Button actionButton;


	/**
	 * Entry mode, read from a runtime parameter with id 25. It picks the account source, whether
	 * the title changes and where the finish and cancel flows go, and values 1 and 4 share one
	 * path throughout. It stays 0 when no such parameter arrives.
	 */
	private int pageMode;

	/**
	 * Accounts BindingAccountManager matches to the current user; each splitAccounts replaces this
	 * list rather than refilling it.
	 */
	private ArrayList boundList = new ArrayList();

	/**
	 * 未绑定账户
	 */
	private ArrayList unboundList = new ArrayList();

	/**
	 * 全部账户
	 */
	private ArrayList accountList;

	/**
	 * Posted 300 ms after each onForeground.
	 */
	private Runnable refreshTask = new BindListFocusRunnable(this);

	private LoadingDialog dialog;

	/**
	 * Posted 3000 ms after showDialog opens a new progress dialog.
	 */
	private Runnable dismissTask = new DismissDialogRunnable(this);


    public AccountBindListPage(Context context) {
        super(context);
    }

    public AccountBindListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountBindListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views are found before the theme is applied, because applyTheme writes to titleText and
		// actionButton.
		initViews();
		applyTheme();
	}

    /**
     * 初始化控件
     */
    private void initViews() {
        titleText = (TextView) this.findViewById(R.id.title_text);
		divider = this.findViewById(R.id.divider);
		listView = (ListView) this.findViewById(R.id.account_list);
		adapter = new AccountBindAdapter(this);
		listView.setAdapter(adapter);
		actionButton = (Button) this.findViewById(R.id.btn_sublike);
		actionButton.setOnClickListener(this);
	}

	/**
	 * 应用主题资源
	 */
	private void applyTheme() {
		int bgColor = ThemeManager.getColor(getContext(), com.evtanix.plat.android.EssentialSecuritiesClient.R.color.bg_12);
		int textColor12 = ThemeManager.getColor(getContext(), com.evtanix.plat.android.EssentialSecuritiesClient.R.color.text_12);
		this.setBackgroundColor(bgColor);
		titleText.setTextColor(textColor12);
		actionButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.globle_button_selector));
		// findViewById gives null when the layout has no R.id.divider, so the divider is optional.
		if (divider != null) {
			divider.setBackgroundColor(ThemeManager.getColor(getContext(), com.evtanix.plat.android.EssentialSecuritiesClient.R.color.line_10));
		}
	}

	/**
	 * 加载传递过来的列表数据
	 */
	private void loadAccounts() {
		String currentHexin = MiddlewareProxy.getUserId();
		// Defaults to every account from WeituoYybManager. In modes 1 and 4 the list is instead
		// the logged-in accounts, narrowed to those BindingAccountManager allows for this user id.
		accountList = WeituoYybManager.getInstance().getAllAccounts();
		if (4 == pageMode || 1 == pageMode) {
			accountList = (ArrayList) TradeAccountHelper.getLoggedAccounts();
			accountList = BindingAccountManager.getInstance().filterBindable(currentHexin, accountList);
		}
	}

	/**
	 * 账户拆分成已绑定和未绑定的列表
	 */
	private void splitAccounts() {
		boundList.clear();
		unboundList.clear();
		// unboundList gets each account of accountList that the new bound list does not contain,
		// compared with equals. Example: accounts A, B, C with A and C matched give bound [A, C]
		// and unbound [B].
		boundList = BindingAccountManager.getInstance().findMatchingInfos(MiddlewareProxy.getUserId(), accountList);
		for (Iterator iterator = accountList.iterator(); iterator.hasNext();) {
			AccountInfo2 account = (AccountInfo2) iterator.next();
			if (!boundList.contains(account)) {
				unboundList.add(account);
			}
		}
	}

	/**
	 * 刷新列表
	 */
	private void refreshList() {
		// isMultiple is true only when more than one account is bound. Rows come bound first, then
		// unbound, and null entries are skipped. Example: bound [A, C] and unbound [B] give rows
		// A, C, B with bound flags true, true, false and isMultiple true.
		boolean isMultiple = false;
		splitAccounts();
		List items = new ArrayList();
		if (accountList != null) {
			int boundSize = boundList.size();
			int unboundSize = unboundList.size();
			if (boundSize > 0) {
				isMultiple = boundSize > 1;
				for (Iterator iterator = boundList.iterator(); iterator.hasNext();) {
					AccountInfo2 info = (AccountInfo2) iterator.next();
					if (info != null) {
						AccountItem data = new AccountItem();
						data.bound = true;
						data.account = info;
						data.qsid = info.getUserId();
						data.companyName = info.getExtra();
						data.accountNature = info.getAccountNature();
						items.add(data);
					}
				}
			}
			if (unboundSize > 0) {
				for (Iterator iterator = unboundList.iterator(); iterator.hasNext();) {
					AccountInfo2 info = (AccountInfo2) iterator.next();
					if (info != null) {
						AccountItem data = new AccountItem();
						data.bound = false;
						data.account = info;
						data.qsid = info.getUserId();
						data.companyName = info.getExtra();
						data.accountNature = info.getAccountNature();
						items.add(data);
					}
				}
			}
		}
		// Rows and flag go through the view's message queue, so they are applied after the current
		// callback returns.
		post(new AccountBindRefreshRunnable(this, isMultiple, items));
	}

	/**
	 * 按钮是否可见
	 * @param visible 是否显示按钮
	 */
	private void setButtonVisible(boolean visible) {
		if (actionButton != null) {
			actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

    @Override
    public void onForeground() {
		// Each return to the foreground redoes everything in this order: theme, rows, title, then
		// refreshTask 300 ms later.
		applyTheme();
		refreshList();
		updateTitle();
		postDelayed(refreshTask, 300);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The back key is always consumed and only opens the cancel confirmation; other keys get
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handled = true;
			showCancelDialog();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * 刷新顶部标题栏
	 */
	private void updateTitle() {
		// Only mode 4 changes the title. It counts accounts that are both matched and checked:
		// null or fewer than two picks ykfx_yjyzh_bangding, and two or more pick
		// ykfx_page_title_yjyzh.
		if (4 == pageMode) {
			ArrayList list = WeituoYybManager.getInstance().getAllAccounts();
			list = BindingAccountManager.getInstance().findMatchingInfos(MiddlewareProxy.getUserId(), list);
			list = BindingAccountManager.getInstance().findCheckedMatches(MiddlewareProxy.getUserId(), list);
			String title = null;
			if (list == null || list.size() < 2) {
				title = getResources().getString(R.string.ykfx_yjyzh_bangding);
			} else {
				title = getResources().getString(R.string.ykfx_page_title_yjyzh);
			}
			titleText.setText(title);
		}
	}

    @Override
	public void onRemove() {
		accountList.clear();
		boundList.clear();
	}
	
	@Override
	public void onActivity() {
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

    /**
     * 进度条
     */
	private void showDialog(String content) {
		// A dialog is built only when none is showing, so repeated calls don't stack dialogs; each
		// new one gets its own dismissTask.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new LoadingDialog(MiddlewareProxy.getHexin(), R.style.Dialog);
			dialog.setMessage(content, Gravity.LEFT | Gravity.CENTER_VERTICAL);
			dialog.setIconVisibility(View.GONE);
			dialog.show();
			postDelayed(dismissTask, 3000);
		}
	}

	/**
	 * 二次提示弹出dialog
	 */
	private void showCancelDialog() {
		String sureBtn = getResources().getString(R.string.left_btn);
		String cancelBtn = getResources().getString(R.string.ykfx_btn_cancel);
		String title = getResources().getString(R.string.alert_tishi);
		String message = getResources().getString(R.string.ykfx_yjyzh_cancle_tips);
		// The dialog closes on back or outside touch. The view with id dialog_cancel_button gets
		// ConfirmClickListener9 and the view with id dialog_ok_button gets CancelClickListener7.
		final SafeDialog dialog = DialogFactory.createTwoButtonDialog(getContext(), title, message, sureBtn, cancelBtn);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		View queding = dialog.findViewById(R.id.dialog_cancel_button);
		queding.setOnClickListener(new ConfirmClickListener9(this, dialog));
		View quxiao = dialog.findViewById(R.id.dialog_ok_button);
		quxiao.setOnClickListener(new CancelClickListener7(this, dialog));
		if (!dialog.isShowing()) {
			dialog.show();
		}
		BehaviorReporter.reportText("quxiao");
	}

	/**
	 * 放弃绑定，按页面模式跳转
	 */
	private void cancelBinding() {
		// Unchecked info is removed in every mode first. The default target is ActionRequest(1),
		// and modes 2 and 3 override it; mode 3 carries pageMode under id 25, the id
		// parseRuntimeParam reads.
		BindingAccountManager.getInstance().removeUncheckedInfo(MiddlewareProxy.getUserId());
		TradeRequest action = new ActionRequest(1);
		if (pageMode == 2) {
			action = new ActionRequest2(1, 2635);
		} else if (pageMode == 3) {
			action = new ActionRequest2(1, 2937);
			action.setParam(new ActionItem(25, Integer.valueOf(pageMode)));
		} else if (pageMode == 1 || pageMode == 4) {
			// Modes 1 and 4 hand over to dispatchStep with step 4 and return early, skipping the
			// duplicate check and executorAction.
			boolean isFirst = TradeAccountHelper.isSyncFlagSet();
			ArrayList list = BindingAccountManager.getInstance().getBindingList(MiddlewareProxy.getUserId());
			BindingAccountManager.getInstance().dispatchStep(list, getContext(), 4, isFirst);
			return;
		}
		ArrayList all = WeituoYybManager.getInstance().getAllAccounts();
		// The stored binding is cleared only when there are no duplicate matches among all
		// accounts.
		if (!BindingAccountManager.getInstance().hasDuplicateMatches(MiddlewareProxy.getUserId(), all)) {
			BindingAccountManager.getInstance().clearBinding(MiddlewareProxy.getUserId());
		}
		MiddlewareProxy.executorAction(action);
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(ActionItem data) {
		if (data != null && data.getId() == 25) {
			// With id 25 the payload must be an Integer. loadAccounts runs either way, using
			// whatever mode is held.
			pageMode = ((Integer) data.getPayload()).intValue();
		}
		loadAccounts();
	}

	@Override
	public TitleStruct getTitleStruct() {
		String title = getResources().getString(R.string.left_btn);
		// The middle title view carries the left_btn text and sends its clicks to
		// BindClickListener.
		View view = createTitleView(getContext(), title);
		view.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.bottombar_btn_selector));
		TitleStruct struct = new TitleStruct();
		struct.setMiddleView(view);
		view.setOnClickListener(new BindClickListener(this));
		return struct;
	}

	/**
	 * 顶部标题栏
	 */
	private View createTitleView(Context context, String title) {
		View view = LayoutInflater.from(context).inflate(R.layout.yk_topbar_right_button_layout, null);
		TextView text = (TextView) view.findViewById(R.id.title);
		text.setTextColor(ThemeManager.getColor(context, R.color.blue_4387dd));
		text.setText(title);
		return view;
	}

	@Override
	public void onClick(View v) {
		BehaviorReporter.reportText("wancheng");
		// The summary dialog appears only when every account is checked; saving and the jump
		// happen in every case.
		if (BindingAccountManager.getInstance().isAllChecked(MiddlewareProxy.getUserId())) {
			showDialog(buildAccountNames());
		}
		BindingAccountManager.getInstance().saveBindingInfo(MiddlewareProxy.getUserId(), true);
		dispatchAction();
	}

	/**
	 * 完成绑定后按页面模式跳转
	 */
	private void dispatchAction() {
		// Unlisted modes, 0 among them, save the binding but trigger no jump. Modes 1 and 4 store
		// 2 under the binding key, then dispatch step 4.
		if (pageMode == 2) {
			MiddlewareProxy.executorAction(new ActionRequest2(1, 2635));
		} else if (pageMode == 3) {
			MiddlewareProxy.executorAction(new ActionRequest2(1, 2934));
		} else if (pageMode == 1 || pageMode == 4) {
			BindingAccountManager.getInstance().putValue(MiddlewareProxy.getUserId(), BindingAccountManager.getInstance().getBindingKey(), 2);
			boolean isFirst = TradeAccountHelper.isSyncFlagSet();
			ArrayList list = BindingAccountManager.getInstance().getBindingList(MiddlewareProxy.getUserId());
			BindingAccountManager.getInstance().dispatchStep(list, getContext(), 4, isFirst);
		} else if (pageMode == 2937 || pageMode == 2938) {
			MiddlewareProxy.executorAction(new ActionRequest2(1, 2934));
		} else if (pageMode == 5) {
			MiddlewareProxy.executorAction(new ActionRequest(1));
		}
	}

	/**
	 * 生成已绑定账户的提示文本
	 */
	private String buildAccountNames() {
		ArrayList list = WeituoYybManager.getInstance().getAllAccounts();
		list = BindingAccountManager.getInstance().findMatchingInfos(MiddlewareProxy.getUserId(), list);
		
		// Numbers matched accounts from 1 as company text, a dash and the masked number, one per
		// line, with a header only for two or more. Example: two matches give the header, then
		// 1、"X-…" and 2、"Y-…". A null entry uses up its number but prints nothing.
		int count = list.size();
		StringBuffer buf = new StringBuffer();
		if (count > 1) {
			buf.append(getResources().getString(R.string.ykfx_match_content1));
		}
		for (int i = 0; i < count; i++) {
			AccountInfo2 account = (AccountInfo2)list.get(i);
			if (account != null) {
				buf.append(i + 1).append("、\"").append(account.getExtra()).append("-").append(AccountInfo2.maskAccount(account.getAccountNo())).append("\"");
			}
			if (i < count - 1) {
				buf.append("\n");
			}
		}
		return buf.toString();
	}

	@Override
	public void onComponentContainerForeground() {
       
    }

    /**
     * Static accessors let classes outside this class reach this page's private members through
     * the instance passed in.
     */
    public static AccountBindAdapter getAdapter(AccountBindListPage page) {
        return page.adapter;
    }

    public static void applyButtonVisible(AccountBindListPage page, boolean visible) {
        page.setButtonVisible(visible);
    }

    public static LoadingDialog getLoadingDialog(AccountBindListPage page) {
        return page.dialog;
    }

    public static void performCancelBinding(AccountBindListPage page) {
        page.cancelBinding();
    }

    public static void requestCancel(AccountBindListPage page) {
        page.showCancelDialog();
    }

	@Override
	public void onComponentContainerBackground() {
    }

	@Override
	public void onComponentContainerRemove() {
	}

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
}
