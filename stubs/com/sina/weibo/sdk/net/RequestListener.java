/*
 * Plain stand-in for the Weibo share and sign-in SDK (com.sina.weibo.sdk), which no package
 * registry serves. The Weibo service is not part of this build: nothing signs in, and requests
 * fail with a WeiboException, so callers take their failure branch.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/** Answer of a Weibo open API request: the response text, or the failure. */
public interface RequestListener {
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
