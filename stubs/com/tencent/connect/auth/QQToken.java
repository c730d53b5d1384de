/*
 * Plain stand-in for the QQ sign-in SDK (com.tencent.tauth, com.tencent.connect), which no package
 * registry serves. The QQ service is not part of this build: sign-in ends as cancelled and user
 * info requests fail, so callers take their cancel or failure branch.
 */
package com.tencent.connect.auth;

import android.text.TextUtils;

/** A QQ access token with the user's open id and its expiry. */
public class QQToken {

	private String accessToken;
	private String openId;
	/** Expiry in seconds since the epoch. */
	private long expireTime;

	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * @param expiresIn seconds from now until the token expires
	 */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		expireTime = TextUtils.isEmpty(expiresIn) || !TextUtils.isDigitsOnly(expiresIn) ? 0
				: System.currentTimeMillis() / 1000 + Long.parseLong(expiresIn);
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/** Expiry of the token in seconds since the epoch; 0 when there is none. */
	public long getExpireTimeInSecond() {
		return expireTime;
	}

	/** True when there is a token that has not expired. */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(accessToken) && expireTime > System.currentTimeMillis() / 1000;
	}
}
