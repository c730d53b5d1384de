package com.evtanix.plat.android;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.sina.weibo.sdk.WeiboApi;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.Stack;

import unnamed.ActionRequest2;
import unnamed.ActivityTransitionHelper;
import unnamed.AuthNetWorkClientTask;
import unnamed.AuthProcessListener;
import unnamed.DialogFactory;
import unnamed.LoadingDialog;
import unnamed.LoginAuthTask;
import unnamed.LoginDialogClickListener2;
import unnamed.LoginDismissListener;
import unnamed.LoginInfo;
import unnamed.LoginMessageHandler2;
import unnamed.PageLifecycle;
import unnamed.SinaWeiboManager;
import unnamed.TencentManager;
import unnamed.ThirdLoginCache;
import unnamed.ThirdSDKRequestListener;
import unnamed.ToastMaker;
import unnamed.UserInfo2;

/**
 * The screen where the user of the app signs in, registers or finds a lost password. It shows
 * one page at a time (a layout: the sign-in page, the quick sign-in of the last QQ or Weibo user,
 * the register web page) on a page stack of its own. The extra "param" of the intent is the frame
 * to go to once the sign-in succeeds. A sign-in (LoginAuthTask) reports here how it goes.
 */
public class LoginAndRegisterActivity extends Activity implements AuthProcessListener, ThirdSDKRequestListener,
		WeiboAuthListener {

	/** Login type of a QQ sign-in. */
	public static final int THIRD_QQ = 2;
	/** Login type of a Weibo sign-in. */
	public static final int THIRD_WEIBO = 1;

	private LayoutInflater inflater;
	private Stack<View> pageStack;
	private View currentView;
	private LoadingDialog loadingDialog;
	private LoginMessageHandler2 handler;
	private ActivityTransitionHelper transitionHelper;
	private TencentManager tencentManager;
	private String param;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		pageStack = new Stack<View>();
		handler = new LoginMessageHandler2(this);
		transitionHelper = new ActivityTransitionHelper(this);
		param = getIntent().getStringExtra("param");
		MiddlewareProxy.setAuthProcessListener(this);
		if (ThirdLoginCache.getInstance().getLastThirdUserInfo() != null) {
			gotoPage(R.layout.page_quick_login, null);
		} else {
			showLoginPage();
		}
	}

	@Override
	protected void onDestroy() {
		MiddlewareProxy.setAuthProcessListener(null);
		handler.removeCallbacksAndMessages(null);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * Shows the page of the layout on top of the stack; a non-null parameter is handed to it.
	 */
	public void gotoPage(int layoutId, Object pageParam) {
		handler.sendMessage(handler.obtainMessage(0, layoutId, 0, pageParam));
	}

	public void showLoginPage() {
		gotoPage(R.layout.page_login, null);
	}

	/**
	 * Leaves the page on top; the screen closes with its last page.
	 */
	public void back() {
		if (pageStack.size() <= 1) {
			closePage();
			return;
		}
		View top = pageStack.pop();
		if (top instanceof PageLifecycle) {
			((PageLifecycle) top).onRemove();
		}
		currentView = pageStack.peek();
		setContentView(currentView);
	}

	public void closePage() {
		finish();
		transitionHelper.overridePendingTransition(this, 0, android.R.anim.fade_out);
	}

	/**
	 * A tip in a dialog; its closing is told as event 2054 with 1.
	 */
	public void showTip(String tip) {
		if (isFinishing()) {
			return;
		}
		Dialog dialog = DialogFactory.createSingleButtonDialog(this, getString(R.string.dialog_alert_title), tip,
				getString(R.string.button_ok));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new LoginDialogClickListener2(this, dialog));
		dialog.setOnDismissListener(new LoginDismissListener(this));
		dialog.show();
	}

	/**
	 * @return whether the session id the server gave for the sign-in is taken
	 */
	public boolean handleAuthResult(String sid) {
		return !TextUtils.isEmpty(sid);
	}

	/**
	 * Signed in: the page named by the parameter opens and the screen closes, unless the user has
	 * no mobile number yet: then the page to complete the details shows.
	 */
	public void onAuthSuccess() {
		ToastMaker.makeText(this, getString(R.string.login_success), 2000, 1).show();
		if (param != null && TextUtils.isDigitsOnly(param) && param.length() > 0) {
			MiddlewareProxy.executorAction(new ActionRequest2(1, Integer.parseInt(param)));
		}
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		if (user != null && TextUtils.isEmpty(user.getMobile())) {
			gotoPage(R.layout.page_user_info_complete, null);
		} else {
			closePage();
		}
	}

	@Override
	public void onAuthProcess(int state, String message) {
		if (state == AuthNetWorkClientTask.STATE_STARTED) {
			handler.sendEmptyMessage(3);
			return;
		}
		handler.sendEmptyMessage(4);
		if (state == AuthNetWorkClientTask.STATE_FAILED) {
			Message msg = handler.obtainMessage(1,
					TextUtils.isEmpty(message) ? getString(R.string.login_failed_message) : message);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Starts a QQ (THIRD_QQ) or Weibo (THIRD_WEIBO) sign-in; the user it gives is bound to the
	 * app's user by the server.
	 */
	public void startThirdLogin(int loginType) {
		if (loginType == THIRD_QQ) {
			tencentManager = new TencentManager();
			tencentManager.startQQAuth(this, this, false);
		} else {
			new WeiboApi(this).authorize(this, this);
		}
	}

	@Override
	public void onThirdSDKRequestSuccess(int id, Object data) {
		if (id == 900) {
			tencentManager.getThirdUserInfo(this, this);
		} else if (data instanceof LoginInfo) {
			MiddlewareProxy.submitAuthNetWorkClientTask(new LoginAuthTask((LoginInfo) data, this));
		}
	}

	@Override
	public void onThirdSDKRequestFail(int id, String msg) {
		showTip(TextUtils.isEmpty(msg) ? getString(R.string.third_login_failed) : msg);
	}

	@Override
	public void onThirdSDKRequestCancel(int id) {
		showTip(getString(R.string.third_login_cancelled));
	}

	@Override
	public void onComplete(Bundle values) {
		new SinaWeiboManager().getThirdUserInfo(Oauth2AccessToken.parseAccessToken(values), this);
	}

	@Override
	public void onCancel() {
		onThirdSDKRequestCancel(913);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		onThirdSDKRequestFail(912, e.getMessage());
	}

	public static LayoutInflater getInflater(LoginAndRegisterActivity activity) {
		return activity.inflater;
	}

	public static Stack<View> getPageStack(LoginAndRegisterActivity activity) {
		return activity.pageStack;
	}

	public static void setCurrentView(LoginAndRegisterActivity activity, View view) {
		activity.currentView = view;
	}

	public static LoadingDialog getLoadingDialog(LoginAndRegisterActivity activity) {
		return activity.loadingDialog;
	}

	public static void setLoadingDialog(LoginAndRegisterActivity activity, LoadingDialog dialog) {
		activity.loadingDialog = dialog;
	}
}
