package com.evtanix.plat.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActivityTransitionHelper2;
import unnamed.SslAcceptingWebClient;
import unnamed.WebChromeClientImpl;
import unnamed.WebViewCallback;
import unnamed.WebViewHandler;
import unnamed.WebViewRequestTask;

/**
 * A web page of the account service in an activity of its own (extras: "url" the page, "title",
 * "targetUrl" the address the page goes to when the user is done there). When the page reaches
 * the target address, or asks for it with a client command (docookie,
 * close_window_refresh_passport), the app fetches its user again from the server
 * (WebViewRequestTask) and the activity closes; close_window and going back past the first page
 * close it too. The result goes to the caller as the extra "result".
 */
public class WebViewActivity extends Activity {

	public WebViewHandler handler;

	private Browser browser;
	private View titleBar;
	private TextView titleView;
	private String pageTitle;
	private String targetUrl;
	private ProgressDialog progressDialog;
	private Dialog messageDialog;
	private ActivityTransitionHelper2 transitionHelper;
	/** The bridge has been told of the page that loads now. */
	private boolean pageLoadTold;
	/** The history is cleared once the next page has loaded (set when the target is reached). */
	private boolean clearHistoryOnFinish;
	/** Progress does not count as loaded (until the page has started). */
	private boolean progressIgnored = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_web_view_activity);
		handler = new WebViewHandler(this);
		transitionHelper = new ActivityTransitionHelper2(this);
		titleBar = findViewById(R.id.title_bar);
		titleView = (TextView) findViewById(R.id.title_bar_middle);
		findViewById(R.id.title_bar_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		browser = (Browser) findViewById(R.id.browser);
		browser.setWebViewClient(new SslAcceptingWebClient(this));
		browser.setWebChromeClient(new WebChromeClientImpl(this));
		browser.setBackStackClearListener(new WebViewCallback(this));
		Intent intent = getIntent();
		pageTitle = intent.getStringExtra("title");
		targetUrl = intent.getStringExtra("targetUrl");
		handler.sendEmptyMessage(22);
		browser.loadCustomerUrl(intent.getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		if (browser.canGoBack()) {
			browser.goBack();
		} else {
			handleResult(false, null);
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		browser.destroy();
		super.onDestroy();
	}

	/**
	 * The page has loaded: the progress dialog goes.
	 */
	public void onPageLoaded() {
		handler.sendEmptyMessage(15);
	}

	/**
	 * @return whether the page asks to be shown without the title bar (hidetitlebar=1)
	 */
	public boolean shouldHideTitleBar(String url) {
		return url != null && url.contains("hidetitlebar=1");
	}

	/**
	 * The page reached the target address: the user is fetched again.
	 */
	public void handleTargetUrl(String url) {
		MiddlewareProxy.submitAuthNetWorkClientTask(new WebViewRequestTask(this));
	}

	/**
	 * Closes the activity with the result.
	 */
	public void handleResult(boolean success, String result) {
		if (isFinishing()) {
			return;
		}
		setResult(success ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("result", result));
		finish();
		transitionHelper.overrideTransition(this, 0, android.R.anim.fade_out);
	}

	private boolean handleCommand(String url) {
		if (url.indexOf("close_window_refresh_passport") >= 0 || url.indexOf("docookie") >= 0) {
			handleTargetUrl(url);
		} else if (url.indexOf("close_window") >= 0) {
			handleResult(false, null);
		} else {
			return false;
		}
		return true;
	}

	private void showProgress(String title, String content) {
		Message msg = handler.obtainMessage(13);
		msg.getData().putString("progressDialigTitle", title);
		msg.getData().putString("progressDialigBody", content);
		handler.sendMessage(msg);
	}

	public static ProgressDialog getProgressDialog(WebViewActivity activity) {
		return activity.progressDialog;
	}

	public static void setProgressDialog(WebViewActivity activity, ProgressDialog dialog) {
		activity.progressDialog = dialog;
	}

	public static void setMessageDialog(WebViewActivity activity, Dialog dialog) {
		activity.messageDialog = dialog;
	}

	public static void setPageLoadTold(WebViewActivity activity, boolean told) {
		activity.pageLoadTold = told;
	}

	public static void showProgress(WebViewActivity activity, String title, String content) {
		activity.showProgress(title, content);
	}

	public static boolean handleCommand(WebViewActivity activity, String url, String[] params, Context context) {
		return activity.handleCommand(url);
	}

	public static String getPageTitle(WebViewActivity activity) {
		return activity.pageTitle;
	}

	public static void setClearHistoryOnFinish(WebViewActivity activity, boolean clear) {
		activity.clearHistoryOnFinish = clear;
	}

	public static TextView getTitleView(WebViewActivity activity) {
		return activity.titleView;
	}

	public static void setProgressIgnored(WebViewActivity activity, boolean ignored) {
		activity.progressIgnored = ignored;
	}

	public static View getTitleBar(WebViewActivity activity) {
		return activity.titleBar;
	}

	public static Dialog getMessageDialog(WebViewActivity activity) {
		return activity.messageDialog;
	}

	public static Browser getBrowser(WebViewActivity activity) {
		return activity.browser;
	}

	public static boolean isClearHistoryOnFinish(WebViewActivity activity) {
		return activity.clearHistoryOnFinish;
	}

	public static boolean isPageLoadTold(WebViewActivity activity) {
		return activity.pageLoadTold;
	}

	public static String getTargetUrl(WebViewActivity activity) {
		return activity.targetUrl;
	}

	public static boolean isProgressIgnored(WebViewActivity activity) {
		return activity.progressIgnored;
	}
}
