/*
 * Plain stand-in for the Weibo share and sign-in SDK (com.sina.weibo.sdk), which no package
 * registry serves. The Weibo service is not part of this build: nothing signs in, and requests
 * fail with a WeiboException, so callers take their failure branch.
 */
package com.sina.weibo.sdk.openapi;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/** Weibo statuses API: posts a status, with or without a picture. */
public class StatusesAPI {

	public StatusesAPI(Oauth2AccessToken accessToken) {
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		listener.onWeiboException(new WeiboException("微博服务不可用"));
	}

	public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
		update(content, lat, lon, listener);
	}
}
