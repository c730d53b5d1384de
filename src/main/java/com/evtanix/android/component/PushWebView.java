/*
 * Hosts a push-linked web page in a Browser found in the inflated layout. parseRuntimeParam loads
 * the URL carried by an action whose id is 19. While the page is in the foreground, the browser is
 * registered as the current page's back-action listener, and it is unregistered when the page goes
 * to the background. onRemove destroys the browser and clears the reference, so calls that touch
 * browser belong before onRemove.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionItem;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;

/**
 * web控件封装的推送页面
 * */
public class PushWebView extends LinearLayout implements PageLifecycle,
		RequestListener2 {
	public static final String TAG = "PushWebView";
	private Browser browser;

	public PushWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PushWebView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		browser = (Browser) findViewById(R.id.push_webview);
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public void onBackground() {
		// Both the UI manager and its current page are checked, since either may be null.
		if (MiddlewareProxy.getUiManager() != null
				&& MiddlewareProxy.getUiManager().getCurrentPage() != null) {
			MiddlewareProxy.getUiManager().getCurrentPage()
					.removeOnBackActionOnTopListener();
		}
	}

	@Override
	public void onForeground() {
		if (MiddlewareProxy.getUiManager() != null
				&& MiddlewareProxy.getUiManager().getCurrentPage() != null) {
			MiddlewareProxy.getUiManager().getCurrentPage()
					.setOnBackActionOnTopListener(browser);
		}
	}

	@Override
	public void onRemove() {
		browser.destroy();
		browser = null;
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
	public void parseRuntimeParam(ActionItem actionItem) {
		if (actionItem != null
				&& actionItem.getId() == 19) {
			String customerUrl = (String) actionItem.getPayload();
			// The payload is cast to String and passed to the browser as its address.
			browser.loadCustomerUrl(customerUrl);
		}
	}

	@Override
	public void request() {
	}

	@Override
	public void receive(ResponseData responseData) {
	}
}
