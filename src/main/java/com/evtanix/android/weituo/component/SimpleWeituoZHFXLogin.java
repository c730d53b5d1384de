/*
 * Login page variant that sends its request with LoginUtils.FLAG_ZHFX, so startRequest takes the
 * loginWeiTuoZHFX path. Any account result only sends message 1 to a ZhfxLoginHandler on the main
 * looper. goBackWithSuccess, exposed through finishLogin, runs ActionRequest(1) and reports
 * success; each back request reports failure first.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.BinaryMessage;
import unnamed.StockRecord;
import unnamed.ActionRequest;
import unnamed.LoginUtils;
import unnamed.ZhfxLoginHandler;

public class SimpleWeituoZHFXLogin extends SimpleWeituoLogin {

	/**
	 * Bound to the main looper, so the message from handleAccountResult is handled on the UI
	 * thread whichever thread delivers the result.
	 */
	private Handler mainHandler = new ZhfxLoginHandler(this, Looper.getMainLooper());


	// Accessor used by the page's handler
	public static void finishLogin(SimpleWeituoZHFXLogin login) {
		login.goBackWithSuccess();
	}

	public SimpleWeituoZHFXLogin(Context context) {
		super(context);
	}
	
	public SimpleWeituoZHFXLogin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onForeground() {
		super.onForeground();
		// Set after the parent's onForeground, which themes the button and fills the page.
		loginButton.setText(R.string.zhfx_login_button_text);
	}
	
	@Override
	protected void doLogin() {
		StockRecord requestData = buildLoginRequest();
		if (requestData != null) {
			startRequest(requestData, LoginUtils.FLAG_ZHFX, branchInfo != null ? branchInfo.getAccountNature()
					: 1);
		}
	}

	@Override
	protected void handleAccountResult(BinaryMessage response, String accountKey,
			boolean needChooseAccount) {
		// Replaces the parent's handling entirely, so needJump and ACTION_LOGINWT_AND_BACK have no
		// effect here.
		mainHandler.sendEmptyMessage(1);
	}

	private void goBackWithSuccess() {
		MiddlewareProxy.executorAction(new ActionRequest(1));
		if (callback != null) {
			// Success is reported with two empty strings and null.
			callback.onSuccess("", "", null);
		}
	}
	
	
	@Override
	public void requestBack() {
		// A set callback hears onLoginFailed before the back step is posted.
		if (callback != null) {
			callback.onLoginFailed();
		}
		super.requestBack();
	}

	@Override
	protected void setImeActions(int mode) {
		// The modes match the base class, with the ZHFX label in place of the login label.
		String buttonText = getResources().getString(R.string.zhfx_login_ime_label);
		switch (mode) {
		case 1:
			accountEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
			accountEdit.setImeActionLabel(buttonText, EditorInfo.IME_ACTION_DONE);
			break;
		case 2:
			accountEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			accountEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
			passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
			passwordEdit.setImeActionLabel(buttonText, EditorInfo.IME_ACTION_DONE);
			break;
		case 3:
			accountEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			accountEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
			passwordEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			passwordEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
			secondPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
			secondPasswordEdit.setImeActionLabel(buttonText, EditorInfo.IME_ACTION_DONE);
			break;
		default:
			break;
		}
	}

}
