/*
 * Lists the user's trade accounts in two sections: those whose binding info for the current user
 * has a token, and all others. initData rebuilds both sections from WeituoYybManager's accounts
 * through the two adapters, and it runs on every foreground and after unbind, delete and reset.
 * The static methods taking the page are the entry points that the dialog and request listeners
 * call back into. pendingAccount holds the account whose login is under way, from loginAccount or
 * loginBoundAccount until a binary answer or clearLoginState. The handler gets message 1 with a
 * progress text when a binding login starts, and message 2 when a login answers, the page goes to
 * the background or it is reset.
 */
package com.evtanix.android.weituo.ykfx.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.HXProgressDialogWithCloseBtn;
import com.evtanix.android.weituo.ykfx.BindingWTInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AccountActionDialogListener;
import unnamed.AccountInfo2;
import unnamed.AccountItem;
import unnamed.ActionRequest2;
import unnamed.BinaryMessage;
import unnamed.BindAccountAdapter;
import unnamed.BindAccountPairAdapter;
import unnamed.BindCheckListener;
import unnamed.BindListItemClickListener;
import unnamed.BindRequestListener;
import unnamed.BindingAccountManager;
import unnamed.ComponentContainer;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.DialogRetryClickListener;
import unnamed.InitDataRunnable;
import unnamed.ItemClickListener;
import unnamed.ListAdapter2;
import unnamed.LoginBindCallback;
import unnamed.LoginBindHandler;
import unnamed.LoginCancelListener;
import unnamed.LoginResultListener;
import unnamed.LoginRetryRunnable;
import unnamed.PageDialogClickListener;
import unnamed.PageLifecycle;
import unnamed.ProgressDismissListener;
import unnamed.StockRecord;
import unnamed.TitleStruct;
import unnamed.TradeAccountHelper;
import unnamed.WeituoLoginManager;
import unnamed.WeituoYybManager;

/**
 * The user's trade accounts (frame 2931), as the multi-account login shows them: the accounts
 * bound to the user (log in with the protect password, unbind, delete) and the others (log in,
 * bind, delete).
 */
public class WeiTuoLoginBindListPage extends LinearLayout implements PageLifecycle, ComponentContainer,
		BindAccountSlideView.OnSlideListener {

	/** Dialog actions (AccountActionDialogListener): delete a bound account, verify the protect
	 * password, log in with the pending account again, delete an account, unbind. */
	private static final String[] ACTION_TEXTS = { "", "确定删除该账户？", "请先验证账户保护密码", "", "", "确定删除该账户？",
			"确定解除该账户的绑定？" };

	/**
	 * The adapters keep the row items set by initData; the bound one serves the upper section, the
	 * pair one the lower.
	 */
	private final BindAccountAdapter bindAdapter = new BindAccountAdapter(this);
	private final BindAccountPairAdapter pairAdapter = new BindAccountPairAdapter(this);
	/**
	 * Bound to the main looper, so the handler processes its messages on the UI thread even when
	 * they are sent from elsewhere.
	 */
	private final LoginBindHandler handler = new LoginBindHandler(this, Looper.getMainLooper());
	private LinearLayout boundList;
	private LinearLayout unboundList;
	/**
	 * The row whose actions are open now, or null; kept up to date only by onSlide.
	 */
	private BindAccountSlideView slideView;
	private AccountInfo2 pendingAccount;
	/**
	 * The progress dialog now on screen; showProgressDialog replaces it and onRemove dismisses it.
	 */
	private Dialog progressDialog;

	public WeiTuoLoginBindListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The bound section is added first, so it sits above the unbound one.
		boundList = addSection("已绑定账户");
		unboundList = addSection("未绑定账户");
	}

	private LinearLayout addSection(String title) {
		TextView titleView = new TextView(getContext());
		titleView.setText(title);
		addView(titleView);
		LinearLayout list = new LinearLayout(getContext());
		list.setOrientation(VERTICAL);
		addView(list);
		return list;
	}

	// Accessors used by the page's adapters, listeners, handler and tasks
	public static BindAccountAdapter getBindAdapter(WeiTuoLoginBindListPage page) {
		return page.bindAdapter;
	}

	public static BindAccountPairAdapter getPairAdapter(WeiTuoLoginBindListPage page) {
		return page.pairAdapter;
	}

	public static LoginBindHandler getHandler(WeiTuoLoginBindListPage page) {
		return page.handler;
	}

	public static BindAccountSlideView getSlideView(WeiTuoLoginBindListPage page) {
		return page.slideView;
	}

	public static AccountInfo2 getPendingAccount(WeiTuoLoginBindListPage page) {
		return page.pendingAccount;
	}

	public static void setPendingAccount(WeiTuoLoginBindListPage page, AccountInfo2 account) {
		page.pendingAccount = account;
	}

	public static Dialog getProgressDialog(WeiTuoLoginBindListPage page) {
		return page.progressDialog;
	}

	public static void setProgressDialog(WeiTuoLoginBindListPage page, Dialog dialog) {
		page.progressDialog = dialog;
	}

	/**
	 * Lists the accounts: those with binding info for the user first, the others below.
	 */
	public void initData() {
		ArrayList bound = new ArrayList();
		ArrayList unbound = new ArrayList();
		String userId = MiddlewareProxy.getUserId();
		for (Iterator it = WeituoYybManager.getInstance().getAllAccounts().iterator(); it.hasNext();) {
			AccountInfo2 account = (AccountInfo2) it.next();
			AccountItem item = new AccountItem();
			item.account = account;
			item.qsid = account.getUserId();
			item.companyName = account.getExtra();
			item.accountNature = account.getAccountNature();
			BindingWTInfo info = BindingAccountManager.getInstance().findBindingInfo(userId, account);
			// A binding info with an empty token counts as unbound, so such an account lands in
			// the lower list.
			item.bound = info != null && info.isBound();
			(item.bound ? bound : unbound).add(item);
		}
		bindAdapter.setItems(bound);
		pairAdapter.setItems(unbound);
		// Bound rows get no click listener here; only unbound rows answer a click, through
		// BindListItemClickListener.
		fillList(boundList, bindAdapter, null);
		fillList(unboundList, pairAdapter, new BindListItemClickListener(this));
	}

	private void fillList(LinearLayout list, ListAdapter2 adapter, final ItemClickListener listener) {
		// Clearing first keeps repeated initData calls from stacking duplicate rows; each row is a
		// new view, since no view is passed to getView for reuse.
		list.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null);
			if (listener != null) {
				// Each listener gets its own copy of the index, so a click on the third row
				// reports 2 and not the loop's final value.
				final int position = i;
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onItemClick(position);
					}
				});
			}
			list.addView(row);
		}
	}

	@Override
	public void onSlide(BindAccountSlideView view, boolean open) {
		// Opening row B while row A is open calls A.goToDefault, which calls back onSlide(A,
		// false) and sets slideView to null. The next line then sets it to B, so at most one row
		// stays open.
		if (open && slideView != null && slideView != view) {
			slideView.goToDefault();
		}
		// Any close report clears the field, whichever row sends it.
		slideView = open ? view : null;
	}

	/**
	 * Asks for the protect password before logging in with an account; with it the login goes
	 * on (continueLogin or loginBoundAccount).
	 */
	public static void loginAccount(WeiTuoLoginBindListPage page, AccountInfo2 account) {
		// A null account leaves pendingAccount and the dialog untouched.
		if (account == null) {
			return;
		}
		// Set before the dialog opens so the later login steps can read the account.
		page.pendingAccount = account;
		BindingAccountManager.getInstance().showProtectPasswordDialog(page.getContext(),
				new BindCheckListener(page, account));
	}

	/**
	 * An account without binding: the login page of its broker with the account chosen.
	 */
	public static void continueLogin(WeiTuoLoginBindListPage page, AccountInfo2 account) {
		if (account != null) {
			BindingAccountManager.getInstance().executeOrderAction(account, false, 2638, null, false);
		}
	}

	/**
	 * A bound account logs in with its binding, no password typed; the progress shows meanwhile.
	 */
	public static void loginBoundAccount(WeiTuoLoginBindListPage page, AccountInfo2 account) {
		page.pendingAccount = account;
		// When the binding request cannot be made, the account falls back to the ordinary login
		// page. pendingAccount stays set in both cases.
		if (BindingAccountManager.getInstance().requestBindingWithMode(account, new LoginBindCallback(page),
				false, 4)) {
			// Message 1 carries the progress text, for example "正在登录" followed by the masked
			// account number.
			page.handler.sendMessage(page.handler.obtainMessage(1, "正在登录" + AccountInfo2.maskAccount(account.getAccountNo())));
		} else {
			continueLogin(page, account);
		}
	}

	public static void bindAccount(WeiTuoLoginBindListPage page, AccountInfo2 account) {
		BindingAccountManager.getInstance().showProtectPasswordDialog(page.getContext(),
				new BindRequestListener(page, account));
	}

	public static void startVerification(WeiTuoLoginBindListPage page) {
		BindingAccountManager.getInstance().showProtectPasswordDialog(page.getContext(), new LoginResultListener(page));
	}

	public static void unbindAccount(WeiTuoLoginBindListPage page, AccountInfo2 account) {
		removeBinding(account);
		// Rebuilding right away moves the row from the bound section to the unbound one.
		page.initData();
	}

	/**
	 * Drops the user's binding of the account, here, in the stored file and on the server. A
	 * binding is of two accounts at least: one left is cleared, as syncBindingInfos does.
	 */
	private static void removeBinding(AccountInfo2 account) {
		String userId = MiddlewareProxy.getUserId();
		BindingAccountManager manager = BindingAccountManager.getInstance();
		BindingWTInfo info = manager.findBindingInfo(userId, account);
		if (info != null) {
			// With three bindings, removing one leaves two and they are saved. With two, removing
			// one leaves one, and the whole binding is cleared. An account without binding info
			// changes nothing.
			manager.removeBindingInfo(userId, info);
			if (manager.getBindingList(userId).size() < 2) {
				manager.clearBinding(userId);
			} else {
				manager.saveBindingInfo(userId, true);
			}
		}
	}

	/**
	 * A bound account loses its binding as well.
	 */
	public static void deleteAccount(WeiTuoLoginBindListPage page, AccountInfo2 account) {
		removeBinding(account);
		// account must not be null, since its number is read here; the yyb data refreshes only
		// when selectAccountInAll reports true.
		if (WeituoYybManager.getInstance().selectAccountInAll(account.getAccountNo(), account.getAccountNature())) {
			WeituoYybManager.getInstance().refreshIfChanged();
		}
		page.initData();
	}

	/**
	 * Asks to confirm an action; action 4 (log in again) shows the server's message.
	 */
	public static void showActionDialog(WeiTuoLoginBindListPage page, AccountInfo2 account, int action,
			String message) {
		Context context = page.getContext();
		// A given message wins; otherwise action indexes ACTION_TEXTS and must lie between 0 and
		// 6.
		String text = message != null ? message : ACTION_TEXTS[action];
		Dialog dialog = DialogFactory.createTwoButtonDialog(context, "提示", text,
				context.getString(R.string.button_cancel), context.getString(R.string.button_ok));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(
				new AccountActionDialogListener(page, dialog, action, account));
		dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(
				action == 4 ? new DialogRetryClickListener(page, dialog, 0) : new PageDialogClickListener(page, dialog, 3));
		dialog.show();
	}

	public static void showProgressDialog(WeiTuoLoginBindListPage page, String text) {
		// A dialog still showing is dismissed first, so at most one progress dialog is on screen.
		if (page.progressDialog != null && page.progressDialog.isShowing()) {
			page.progressDialog.dismiss();
		}
		HXProgressDialogWithCloseBtn view = (HXProgressDialogWithCloseBtn) LayoutInflater.from(page.getContext())
				.inflate(R.layout.hx_progress_dialog_with_close_btn, null);
		view.setDialogContent(text, false);
		page.progressDialog = HXProgressDialogWithCloseBtn.createDialog(view);
		page.progressDialog.setOnDismissListener(new ProgressDismissListener(page, view));
		// The dialog is shown before showWaitingView so that the waiting view and its cancel
		// button start on a visible dialog.
		page.progressDialog.show();
		view.showWaitingView(new LoginCancelListener(page));
	}

	/**
	 * A text answer to a binding login: the protect password was wrong (3054) asks for it again,
	 * other answers offer to log in with the account anyway.
	 */
	public static void handleDialogMessage(WeiTuoLoginBindListPage page, DialogMessage message, StockRecord record) {
		// Message 2 goes out before either dialog is built, whatever the answer.
		page.handler.sendEmptyMessage(2);
		// Id 3054 means a wrong protect password: a single OK button leads to
		// PageDialogClickListener with 2.
		if (message.getId() == 3054) {
			Dialog dialog = DialogFactory.createSingleButtonDialog(page.getContext(), message.getTitle(),
					message.getContent(), page.getContext().getString(R.string.button_ok));
			dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new PageDialogClickListener(page, dialog, 2));
			dialog.show();
		} else {
			// Posting defers the retry offer to a later pass of the UI loop, after the current
			// message.
			page.post(new LoginRetryRunnable(page, message.getContent()));
		}
	}

	/**
	 * The binding login succeeded: the trade pages open with the account.
	 */
	public static void handleBinaryMessage(WeiTuoLoginBindListPage page, BinaryMessage message) {
		page.handler.sendEmptyMessage(2);
		// A successful binding login ends the pending login before the trade pages open.
		page.pendingAccount = null;
		TradeAccountHelper.openCapitalAccountPage();
	}

	public static void clearLoginState(WeiTuoLoginBindListPage page) {
		page.pendingAccount = null;
		WeituoLoginManager.getInstance().reset();
	}

	/**
	 * Closes what is open and lists the accounts again.
	 */
	public static void resetPage(WeiTuoLoginBindListPage page) {
		page.handler.sendEmptyMessage(2);
		if (page.slideView != null) {
			page.slideView.goToDefault();
		}
		// The list rebuild is posted, so it runs after the close and message 2 have taken effect.
		page.post(new InitDataRunnable(page));
	}

	@Override
	public void onForeground() {
		// Every return to the foreground reads the accounts and bindings again.
		initData();
	}

	@Override
	public void onBackground() {
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onRemove() {
		// Dropping queued messages keeps them from reaching a removed page; the progress dialog is
		// then closed and forgotten.
		handler.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onPageFinishInflate() {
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
	public TitleStruct getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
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
}
