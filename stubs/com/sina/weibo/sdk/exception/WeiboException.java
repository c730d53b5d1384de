/*
 * Plain stand-in for the Weibo share and sign-in SDK (com.sina.weibo.sdk), which no package
 * registry serves. The Weibo service is not part of this build: nothing signs in, and requests
 * fail with a WeiboException, so callers take their failure branch.
 */
package com.sina.weibo.sdk.exception;

/** A failed Weibo request or sign-in. */
public class WeiboException extends RuntimeException {

	public WeiboException(String message) {
		super(message);
	}
}
