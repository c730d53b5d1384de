/*
 * Finds its Browser by id after inflation and posts a load task every time the page comes to the
 * front. The address is kept in centerUrl, and the browser and address are exposed through static
 * accessors. onRemove destroys the browser and clears the reference, so later access through
 * getBrowser returns null.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.ActionItem;
import unnamed.PageLifecycle;
import unnamed.UserInfoWebLoadTask;
import com.evtanix.plat.android.R;

/**
 * The user centre: a browser that loads the current user's user-centre page each time the page
 * comes to the front.
 */
public class UserInfoWebView extends LinearLayout implements PageLifecycle {

	private Browser browser;
	private String centerUrl;

	public UserInfoWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static Browser getBrowser(UserInfoWebView view) {
		return view.browser;
	}

	public static String getCenterUrl(UserInfoWebView view) {
		return view.centerUrl;
	}

	public static void setCenterUrl(UserInfoWebView view, String url) {
		view.centerUrl = url;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		browser = (Browser) findViewById(R.id.browser);
	}

	@Override
	public void onForeground() {
		// Posted on every onForeground, so the page loads again each time it returns to the front,
		// not only the first time.
		post(new UserInfoWebLoadTask(this));
	}

	@Override
	public void onRemove() {
		// Thanks to the null check, a repeated onRemove does nothing.
		if (browser != null) {
			browser.destroy();
			browser = null;
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
	}
}
