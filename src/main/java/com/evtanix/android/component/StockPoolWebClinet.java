package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionItem;
import unnamed.HqRequestClient;
import unnamed.InstanceIdManager;
import unnamed.LinkInfo;
import unnamed.PageLifecycle;
import unnamed.StockPoolWebViewClient;
import unnamed.UserInfo2;
import com.evtanix.plat.android.R;

/**
 * The stock pool web page: a browser whose page asks the client for quotes and the self-selected
 * stocks, opens stock pages and asks for a login (client actions, see StockPoolWebViewClient).
 * When the user changed during a login the page asked for, it is loaded again.
 */
public class StockPoolWebClinet extends LinearLayout implements PageLifecycle {

	/** Message of the main activity's handler that closes the progress dialog. */
	private static final int MSG_DISMISS_PROGRESS = 14;

	/** The main activity's handler: it shows and closes the progress dialog. */
	public Handler handler;

	private Browser browser;
	private String url;
	private HqRequestClient hqRequestClient;
	private boolean clearHistory;
	private boolean firstLoad = true;
	private boolean loginRequested;
	private String userName;

	public StockPoolWebClinet(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static Browser getWebView(StockPoolWebClinet page) {
		return page.browser;
	}

	public static boolean isClearHistory(StockPoolWebClinet page) {
		return page.clearHistory;
	}

	public static void setClearHistory(StockPoolWebClinet page, boolean clear) {
		page.clearHistory = clear;
	}

	public static void setFirstLoad(StockPoolWebClinet page, boolean firstLoad) {
		page.firstLoad = firstLoad;
	}

	public static HqRequestClient getHqRequestClient(StockPoolWebClinet page) {
		return page.hqRequestClient;
	}

	public static void setHqRequestClient(StockPoolWebClinet page, HqRequestClient client) {
		page.hqRequestClient = client;
	}

	public static void setLoginRequested(StockPoolWebClinet page, boolean requested) {
		page.loginRequested = requested;
	}

	/** The user when the page asked for a login. */
	public static void setUserName(StockPoolWebClinet page, String name) {
		page.userName = name;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handler = MiddlewareProxy.getUiManager().getHandler();
		browser = (Browser) findViewById(R.id.browser);
		browser.setWebViewClient(new StockPoolWebViewClient(this));
	}

	public void cancelProgressbar() {
		handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
		Object payload = param == null ? null : param.getPayload();
		String address = payload instanceof LinkInfo ? ((LinkInfo) payload).url : payload instanceof String ? (String) payload : null;
		if (!TextUtils.isEmpty(address)) {
			url = address;
			browser.loadUrl(url);
		}
	}

	@Override
	public void onForeground() {
		if (loginRequested) {
			loginRequested = false;
			UserInfo2 user = MiddlewareProxy.getUserInfo();
			if (url != null && !TextUtils.equals(user != null ? user.getUserName() : null, userName)) {
				clearHistory = true;
				browser.loadUrl(url);
			}
		}
	}

	@Override
	public void onRemove() {
		if (hqRequestClient != null) {
			InstanceIdManager.releaseInstanceId(hqRequestClient);
		}
		browser.destroy();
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
}
