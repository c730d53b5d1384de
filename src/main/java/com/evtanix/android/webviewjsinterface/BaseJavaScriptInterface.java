package com.evtanix.android.webviewjsinterface;

import android.webkit.WebView;

/**
 * An action that a web page calls in the app through {@link WebviewJavaScriptBridge}. One instance
 * serves one web view: the bridge hands it each call with the call's callback id, and the action
 * answers the page with {@link #onActionCallBack(Object)}.
 */
public class BaseJavaScriptInterface {

	private WebView webView;
	private String callbackId;

	/**
	 * A call from the page shown at url; passes it on without the url.
	 */
	public void onEventAction(WebView webView, String url, String callbackId, String message) {
		onEventAction(webView, callbackId, message);
	}

	/**
	 * A call from the page: remembers where the answer goes.
	 */
	public void onEventAction(WebView webView, String callbackId, String message) {
		this.webView = webView;
		this.callbackId = callbackId;
	}

	/**
	 * Answers the last call of the page (a JSONObject goes as an object, anything else as text).
	 */
	public void onActionCallBack(Object result) {
		WebviewJavaScriptBridge.getInstance().callBack(webView, callbackId, result);
	}

	/**
	 * The page of this action is gone.
	 */
	public void onInterfaceRemoved() {
		webView = null;
	}
}
