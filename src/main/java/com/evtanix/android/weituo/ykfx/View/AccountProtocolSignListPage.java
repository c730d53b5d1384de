/*
 * Lists the accounts awaiting agreement signing and sends one sign request that covers all of
 * them. parseRuntimeParam takes the accounts, the skip flag and the mode from a PageData payload.
 * onForeground turns them into rows and registers the page as the title bar's back listener, and
 * onBackground undoes that. The sign button builds a request string from each account's WtBindInfo
 * and hands it to YkAgreementRequest, which was built with the main-looper handler. Skip, the
 * hardware back key and title-bar back all end in goBackAction's targets, chosen by pageMode.
 */
package com.evtanix.android.weituo.ykfx.View;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.EssentialSecuritiesClient.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.AccountInfo2;
import unnamed.AccountItem;
import unnamed.AgreementSignAdapter;
import unnamed.AgreementSignHandler;
import unnamed.BehaviorReporter;
import unnamed.BindingAccountManager;
import unnamed.ComponentContainer;
import unnamed.DialogFactory;
import unnamed.FrameActionBase;
import unnamed.OnBackActionListener;
import unnamed.PageData;
import unnamed.PageLifecycle;
import unnamed.SafeDialog;
import unnamed.SignListCancelListener;
import unnamed.SignListFocusRunnable;
import unnamed.TitleStruct;
import unnamed.TradeAccountHelper;
import unnamed.TradeRequest;
import unnamed.WtBindInfo;
import unnamed.YKAccountFactory;
import unnamed.YkAgreementRequest;

/**
 * 功能：账户签约
 *
 */
public class AccountProtocolSignListPage extends RelativeLayout implements View.OnClickListener, PageLifecycle, ComponentContainer, OnBackActionListener {

	/**
	 * 顶部标题栏
	 */
	private TextView titleText;

	/**
	 * 账户列表
	 */
	private ListView listView;

	/**
	 * 适配器
	 */
	private AgreementSignAdapter adapter;

	/**
	 * 签约按钮
	 */
	private Button signButton;

	/**
	 * 跳过按钮
	 */
	private Button skipButton;

	/**
	 * 签约协议文本
	 */
	private TextView protocolLink;

	/**
	 * 进入页面模式
	 */
	private int pageMode;

	/**
	 * 账户list数据
	 */
	private ArrayList accountList;

	/**
	 * 参数data
	 */
	private PageData params;

	/**
	 * 签约service请求
	 */
	private YkAgreementRequest signRequest;

	/**
	 * Tied to the main looper, so its messages are handled on the UI thread whichever thread sends
	 * them.
	 */
	private Handler handler = new AgreementSignHandler(this, Looper.getMainLooper());

	/**
	 * 是否显示跳过按钮
	 */
	private boolean canSkip;

	/**
	 * Posted 300 ms after each onForeground.
	 */
	private Runnable refreshTask = new SignListFocusRunnable(this);

    public AccountProtocolSignListPage(Context context) {
        super(context);
    }

    public AccountProtocolSignListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountProtocolSignListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// signRequest must exist before any click or removal, since onClick and onRemove use it
		// without a null check.
		signRequest = new YkAgreementRequest(handler);
		initViews();
		applyTheme();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleText = (TextView) this.findViewById(R.id.protocol_title_text);
		protocolLink = (TextView) this.findViewById(R.id.tv_protocol_link);
		listView = (ListView) this.findViewById(R.id.account_list);
		adapter = new AgreementSignAdapter(this);
		listView.setAdapter(adapter);
		signButton = (Button) this.findViewById(R.id.btn_sublike);
		signButton.setOnClickListener(this);
		skipButton = (Button) this.findViewById(R.id.btn_skip);
		skipButton.setOnClickListener(this);
		protocolLink.setOnClickListener(this);
	}

	/**
	 * 应用主题资源
	 */
	private void applyTheme() {
		int bgColor = ThemeManager.getColor(getContext(), com.evtanix.plat.android.EssentialSecuritiesClient.R.color.bg_12);
		int textColor2 = ThemeManager.getColor(getContext(), com.evtanix.plat.android.EssentialSecuritiesClient.R.color.text_12);
		this.setBackgroundColor(bgColor);
		titleText.setTextColor(textColor2);
		signButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.globle_button_selector));
		skipButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.btn_skip));
		// Recolours the current link text: the first and last characters get text_12 and
		// everything between gets text_11. The text needs at least two characters, or the middle
		// span's range is invalid.
		SpannableString spanColor = new SpannableString(protocolLink.getText());
		int color1 = ThemeManager.getColor(getContext(), com.evtanix.plat.android.EssentialSecuritiesClient.R.color.text_11);
		int color2 = ThemeManager.getColor(getContext(), com.evtanix.plat.android.EssentialSecuritiesClient.R.color.text_12);
		spanColor.setSpan(new ForegroundColorSpan(color2), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanColor.setSpan(new ForegroundColorSpan(color1), 1, spanColor.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanColor.setSpan(new ForegroundColorSpan(color2), spanColor.length() - 1, spanColor.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		protocolLink.setText(spanColor, TextView.BufferType.SPANNABLE);
		protocolLink.setTextColor(color1);
	}

	/**
	 * 刷新列表
	 */
	private void loadList() {
		// Every row is bound and not bindable, which makes BindAccountItemView hide both its
		// status area and its bind button. A null or empty accountList gives an empty adapter.
		skipButton.setVisibility(canSkip ? View.VISIBLE : View.GONE);
		List items = new ArrayList();
		if (accountList != null && accountList.size() > 0) {
			for (Iterator iterator = accountList.iterator(); iterator.hasNext();) {
				AccountInfo2 account = (AccountInfo2) iterator.next();
				if (account != null) {
					AccountItem item = new AccountItem();
					item.bound = true;
					item.account = account;
					item.qsid = account.getUserId();
					item.companyName = account.getExtra();
					item.bindable = false;
					item.accountNature = account.getAccountNature();
					items.add(item);
				}
			}
		}
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void parseRuntimeParam(ActionItem data) {
		// Only id 53 with a PageData payload is read; anything else keeps the previous list, flag
		// and mode. canSkip needs a page index of 2 or more, so index 1 hides the skip button, and
		// pageMode comes from the page count.
		if (data != null && data.getId() == 53 && (data.getPayload() instanceof PageData)) {
			params = (PageData)data.getPayload();
			if (params != null) {
				accountList = params.getItems();
				canSkip = params.getPageIndex() >= 2;
				pageMode = params.getPageCount();
			}
		}
	}

	@Override
	public TitleStruct getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled=false;
		// The back key is always consumed and routed to goBackAction.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handled = true;
			goBackAction();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onClick(View v) {
		BehaviorReporter.reportText("wancheng");
		if (v == signButton) {
			String data = buildSignRequestData();
			signRequest.setAccountKey(data);
			signRequest.request();
			// Disabling blocks further taps until onForeground enables the button again. With no
			// bind info the request data is empty but is still sent.
			signButton.setEnabled(false);
		} else if (v == skipButton) {
			handleSkip();
		} else if (v == protocolLink) {
			openProtocolBrowser();
		}

	}

	/**
	 * 打开协议
	 */
	private void openProtocolBrowser() {
		TradeRequest request = new ActionRequest2(0, 2804);
		ActionItem data = new FrameActionBase(19, null);
		// The URL fills the ykfx_protocol format with getProtocolNo, which is empty when no
		// account has a version, and opens through action 2804.
		String urlString = String.format(getResources().getString(R.string.ykfx_protocol), getProtocolNo());
		data.setPayload(CommonBrowserLayout.createCommonBrowserEnity(getContext().getResources().getString(R.string.ykfx_zxkh_sign_title), urlString, "no"));
		request.setParam(data);
		MiddlewareProxy.executorAction(request);
	}

	/**
	 * 跳过
	 */
	private void handleSkip() {
		// Other modes go through goBackAction, which then jumps to 2644 for them, so skip and back
		// reach the same place in every mode.
		if (pageMode == 1 || pageMode == 4) {
			boolean isFirst = TradeAccountHelper.isSyncFlagSet();
			ArrayList list = BindingAccountManager.getInstance().getBindingList(MiddlewareProxy.getUserId());
			BindingAccountManager.getInstance().dispatchStep(list, this.getContext(), 5, isFirst);
		} else {
			goBackAction();
		}
	}

	/**
	 * 标记账户已经签约<br>
	 * 签约标记置为 "1" 并保存
	 */
	private void signAccounts() {
		// Accounts without WtBindInfo are skipped, and nothing is saved for a null or empty list;
		// markSigned calls this.
		if (accountList != null && accountList.size() > 0) {
			for (Iterator iterator = accountList.iterator(); iterator.hasNext();) {
				AccountInfo2 info = (AccountInfo2) iterator.next();
				WtBindInfo bind = YKAccountFactory.getInstance().getAccount(info);
				if (bind == null) {
					continue;
				}
				// Every account with bind info gets flag "1". saveAccounts runs once, after the loop.
				bind.agreement = "1";
				YKAccountFactory.getInstance().mergeAccount(bind);
			}
			YKAccountFactory.getInstance().saveAccounts();
		}
	}

	/**
	 * 获取协议编号protocolVersion
	 */
	private String getProtocolNo() {
		// Gives the first non-empty protocolVersion in list order, or "" when none has one.
		// Example: versions "", "v2", "v3" give "v2".
		String protocolVersion = "";
		if (accountList != null && accountList.size() > 0) {
			for (Iterator iterator = accountList.iterator(); iterator.hasNext();) {
				AccountInfo2 info = (AccountInfo2) iterator.next();
				WtBindInfo bind = YKAccountFactory.getInstance().getAccount(info);
				if (bind != null && !TextUtils.isEmpty(bind.protocolVersion)) {
					protocolVersion = bind.protocolVersion;
					break;
				}
			}
		}
		return protocolVersion;
	}

	/**
	 * 拼接签约请求参数
	 */
	private String buildSignRequestData() {
		StringBuffer buf = new StringBuffer();
		ArrayList list = new ArrayList();
		ArrayList qsid = new ArrayList();
		String agreementId = "";
		// Account numbers and qsids are added in pairs, so the two lists stay aligned. agreementId
		// ends as the version of the last account that has bind info, unlike getProtocolNo, which
		// takes the first non-empty one.
		if (accountList != null && accountList.size() > 0) {
			for (Iterator iterator = accountList.iterator(); iterator.hasNext();) {
				AccountInfo2 info = (AccountInfo2) iterator.next();
				WtBindInfo bind = YKAccountFactory.getInstance().getAccount(info);
				if (bind != null) {
					list.add(bind.account);
					qsid.add(bind.qsid);
					agreementId = bind.protocolVersion;
				}
			}
		}
		// With at least one account the result has three lines: Host=dataserver_function, the Url=
		// parameters and flag=post. Example: accounts A1 and A2 with qsids 11 and 22 give
		// zjzh=A1,A2&qsid=11,22. With none it is empty.
		if (list.size() == qsid.size() && list.size() > 0) {
			String signParams = buildSignParams(MiddlewareProxy.getUserId(), list, qsid, "012", agreementId);
			buf.append("Host=dataserver_function\n").append(signParams).append("\nflag=post");
		}
		return buf.toString();
	}

	/**
	 * The URL parameters of the sign request: user, the accounts and their brokers (comma
	 * separated, in the same order), the function id and the agreement.
	 */
	private static String buildSignParams(String userId, ArrayList accounts, ArrayList qsids, String functionId,
			String agreementId) {
		return "Url=userid=" + userId + "&zjzh=" + TextUtils.join(",", accounts) + "&qsid=" + TextUtils.join(",", qsids)
				+ "&functionid=" + functionId + "&agreementid=" + agreementId;
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public void onRemove() {
		signRequest.releaseRequestId();
    }

	@Override
	public void onBackground() {
		// Either getUiManager or its title bar may be null. Removing the listener stops a
		// background page from receiving title-bar back presses.
		if(MiddlewareProxy.getUiManager()!=null&&MiddlewareProxy.getUiManager().getTitleBar()!=null){
			MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
		}
	}

	@Override
	public void onForeground() {
		applyTheme();
		loadList();
		signButton.setEnabled(true);
		postDelayed(refreshTask, 300);
		// Registered on each foreground so title-bar back calls onBackAction.
		if(MiddlewareProxy.getUiManager()!=null&&MiddlewareProxy.getUiManager().getTitleBar()!=null){
			MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this);
		}
	}

	/**
	 * 点击返回按钮
	 */
	private void goBackAction() {
		// Modes 1 and 4 dispatch step 5 with the current binding list, while cancelBinding on the
		// bind page uses step 4.
		if (pageMode == 1 || pageMode == 4) {
			boolean isFirst = TradeAccountHelper.isSyncFlagSet();
			ArrayList list = BindingAccountManager.getInstance().getBindingList(MiddlewareProxy.getUserId());
			BindingAccountManager.getInstance().dispatchStep(list, this.getContext(), 5, isFirst);
		} else {
			MiddlewareProxy.executorAction(new ActionRequest2(1, 2644));
		}
	}

	/**
	 * 返回失败提示
	 */
	private void showDialog(String content) {
		String title = getResources().getString(R.string.ykfx_zxkh_sign_back_tip_text);
		String confirm = getResources().getString(R.string.ykfx_btn_know);
		// A single-button tip whose OK button is wired to SignListCancelListener; showTipDialog
		// calls this.
		SafeDialog dialog = DialogFactory.createSingleButtonDialog(getContext(), title, content, confirm);
		View okBtn = dialog.findViewById(R.id.dialog_ok_button);
		okBtn.setOnClickListener(new SignListCancelListener(this, dialog));
		dialog.show();
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onComponentContainerForeground() {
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

	/**
	 * Static accessors for classes built with this page, such as the handler and listeners.
	 */
	public static Button getSignButton(AccountProtocolSignListPage page) {
		return page.signButton;
	}

	public static void showTipDialog(AccountProtocolSignListPage page, String content) {
		page.showDialog(content);
	}

	public static void markSigned(AccountProtocolSignListPage page) {
		page.signAccounts();
	}

	public static void skip(AccountProtocolSignListPage page) {
		page.handleSkip();
	}

	public static AgreementSignAdapter getAdapter(AccountProtocolSignListPage page) {
		return page.adapter;
	}

	@Override
	public void onBackAction() {
		goBackAction();
	}
}
