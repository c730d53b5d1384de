package com.evtanix.util.business;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view that is never shown: it loads a page of the news server so that the server's
 * cookies are set for the app's own web pages, and keeps them once the page has loaded.
 */
public class CookieUpdateWebView extends WebView {

	public CookieUpdateWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				CookieManager.getInstance().flush();
			}
		});
	}

	/** Loads the cookie page; an empty url does nothing. */
	public void loadCookieUrl(String url) {
		if (url != null && url.length() > 0) {
			loadUrl(url);
		}
	}
}
