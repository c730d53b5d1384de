package com.evtanix.android.weituo.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.BinaryMessage;
import unnamed.StockRecord;
import unnamed.ActionRequest;
import unnamed.ZhfxLoginHandler;

/**
 * Variant of the login page that sends requests on the ZHFX path and reports the outcome to the
 * opener's callback.
 */
public class SimpleWeituoZHFXLogin extends SimpleWeituoLogin {

	private Handler mainHandler = new ZhfxLoginHandler(this, Looper.getMainLooper());


	// Accessor used by the page's handler
	public static void runSubmit(SimpleWeituoZHFXLogin login) {
		login.applyTheme();
	}

	public SimpleWeituoZHFXLogin(Context paramContext) {
		super(paramContext);
	}
	
	public SimpleWeituoZHFXLogin(Context context, AttributeSet paramAttributeSet) {
		super(context, paramAttributeSet);
	}
	
	@Override
	public void onForeground() {
		super.onForeground();
		// Runs after super.onForeground, on every foreground, so the button always shows the ZHFX
		// text.
		loginButton.setText(R.string.zhfx_login_button_text);
	}
	
	@Override
	protected void doLogin() {
		StockRecord requestData = buildLoginRequest();
		if (requestData != null) {
			// Flag 7 instead of 0; startRequest passes it to LoginUtils.isZhfxFlag to choose the
			// request path.
			startRequest(requestData, 7, branchInfo != null ? branchInfo.getAccountNature()
					: 1);
		}
	}

	@Override
	protected void handleAccountResult(BinaryMessage response, String tip,
			boolean needChooseAccount) {
		// Skips all base result handling and hands off to the main-thread handler with message 1.
		mainHandler.sendEmptyMessage(1);
	}

	private void applyTheme() {
		MiddlewareProxy.executorAction(new ActionRequest(1));
		if (callback != null) {
			callback.onSuccess("", "", null);
		}
	}
	
	
	@Override
	public void requestBack() {
		// The opener is told the login failed before the page goes back.
		if (callback != null) {
			callback.onLoginFailed();
		}
		super.requestBack();
	}

	@Override
	protected void setImeActions(int mode) {
		// 5 and 6 are EditorInfo.IME_ACTION_NEXT and IME_ACTION_DONE; the modes match the base
		// class, with the ZHFX label in place of the login label.
		String buttonText = getResources().getString(R.string.zhfx_login_ime_label);
		switch (mode) {
		case 1:
			accountEdit.setImeOptions(6);
			accountEdit.setImeActionLabel(buttonText, 6);
			break;
		case 2:
			accountEdit.setImeOptions(5);
			accountEdit.setImeActionLabel("", 5);
			passwordEdit.setImeOptions(6);
			passwordEdit.setImeActionLabel(buttonText, 6);
			break;
		case 3:
			accountEdit.setImeOptions(5);
			accountEdit.setImeActionLabel("", 5);
			passwordEdit.setImeOptions(5);
			passwordEdit.setImeActionLabel("", 5);
			secondPasswordEdit.setImeOptions(6);
			secondPasswordEdit.setImeActionLabel(buttonText, 6);
			break;
		default:
			break;
		}
	}

}
