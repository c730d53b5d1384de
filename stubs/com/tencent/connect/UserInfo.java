/*
 * Plain stand-in for the QQ sign-in SDK (com.tencent.tauth, com.tencent.connect), which no package
 * registry serves. The QQ service is not part of this build: sign-in ends as cancelled and user
 * info requests fail, so callers take their cancel or failure branch.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** Requests the signed-in QQ user's profile. */
public class UserInfo {

	public UserInfo(Context context, QQToken token) {
	}

	/** QQ can't be reached here, so the request fails. */
	public void getUserInfo(IUiListener listener) {
		listener.onError(new UiError(-1, "QQ服务不可用", null));
	}
}
