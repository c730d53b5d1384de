/*
 * Plain stand-in for the Weibo share and sign-in SDK (com.sina.weibo.sdk), which no package
 * registry serves. The Weibo service is not part of this build: authorization ends as cancelled.
 */
package com.sina.weibo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.WeiboAuthListener;

/** Entry to the Weibo app and its authorization for one app. */
public class WeiboApi {

	private static final String WEIBO_PACKAGE = "com.sina.weibo";

	private final Context context;

	public WeiboApi(Context context) {
		this.context = context;
	}

	/** Whether the Weibo app is on the device. */
	public boolean isWeiboAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Authorization can't reach Weibo here, so it ends as cancelled. */
	public void authorize(Activity activity, WeiboAuthListener listener) {
		listener.onCancel();
	}
}
