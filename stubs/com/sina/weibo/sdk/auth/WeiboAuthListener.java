/*
 * Plain stand-in for the Weibo share and sign-in SDK (com.sina.weibo.sdk), which no package
 * registry serves. The Weibo service is not part of this build: nothing signs in, and requests
 * fail with a WeiboException, so callers take their failure branch.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/** Outcome of a Weibo sign-in: the token values, a cancel, or a failure. */
public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);
}
