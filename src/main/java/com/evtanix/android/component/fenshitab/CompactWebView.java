package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view the app's browsers are built on.
 */
public class CompactWebView extends WebView {

	public CompactWebView(Context context) {
		super(context);
	}

	public CompactWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompactWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
