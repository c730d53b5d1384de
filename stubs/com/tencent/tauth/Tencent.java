/*
 * Plain stand-in for the QQ sign-in SDK (com.tencent.tauth, com.tencent.connect), which no package
 * registry serves. The QQ service is not part of this build: sign-in ends as cancelled and user
 * info requests fail, so callers take their cancel or failure branch.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

/** Entry to QQ sign-in for one app id. */
public class Tencent {

	private final QQToken qqToken = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public QQToken getQQToken() {
		return qqToken;
	}

	public boolean isSessionValid() {
		return qqToken.isSessionValid();
	}

	/** Sign-in can't reach QQ here, so it ends as cancelled. */
	public void login(Activity activity, String scope, IUiListener listener) {
		listener.onCancel();
	}

	/** Forgets the token. */
	public void logout(Context context) {
		qqToken.setAccessToken(null, null);
		qqToken.setOpenId(null);
	}
}
