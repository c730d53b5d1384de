/*
 * Finds its Browser child after inflation, subscribes to that browser's load progress and lays its
 * own centred ProgressBar over it. The browser's show and dismiss notices go through setRefreshIng
 * and dismissRefreshIng, which keep the refreshing flag and the bar's visibility in step. Before
 * the bar exists, only the flag changes. minHeight is only stored and returned here, and the page
 * lifecycle callbacks do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import unnamed.PageLifecycle;
import unnamed.WebViewProgressListener;

/**
 * A tab page that shows a web page in its Browser (a direct child), with a loading sign over it
 * while the page loads; the Browser may keep its height within getMinHeight.
 */
public class TabCommonBrowserLayout extends FrameLayout implements PageLifecycle, WebViewProgressListener {

	protected Browser browser;
	private ProgressBar refreshView;
	private boolean refreshing;
	private int minHeight;

	public TabCommonBrowserLayout(Context context) {
		super(context);
	}

	public TabCommonBrowserLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The loop does not stop at the first match. If there are several Browser children, each
		// is told to report to this layout, but the field keeps the last one.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof Browser) {
				browser = (Browser) getChildAt(i);
				browser.setOnWebViewLoadProgressListener(this);
			}
		}
		// The bar is added after every inflated child, so it is drawn above them. It starts GONE
		// whatever the refreshing flag says.
		refreshView = new ProgressBar(getContext());
		refreshView.setVisibility(View.GONE);
		addView(refreshView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public boolean isRefreshIng() {
		return refreshing;
	}

	/** Shows the loading sign. */
	public void setRefreshIng() {
		refreshing = true;
		// The bar is null until onFinishInflate has run; a call before that only records the flag.
		if (refreshView != null) {
			refreshView.setVisibility(View.VISIBLE);
		}
	}

	/** Hides the loading sign. */
	public void dismissRefreshIng() {
		refreshing = false;
		if (refreshView != null) {
			refreshView.setVisibility(View.GONE);
		}
	}

	public int getMinHeight() {
		return minHeight;
	}

	public void setMinHeight(int minHeight) {
		this.minHeight = minHeight;
	}

	public int OnNotifyProcess(String msg) {
		return 0;
	}

	@Override
	public void notifyShowProgressBar() {
		setRefreshIng();
	}

	@Override
	public void notifyDismissProgressBar() {
		dismissRefreshIng();
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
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
