/*
 * Wraps one YKBasePage child in a frame together with a loading tip and an error view. Both tip
 * views are built in the constructor but added as children only in onFinishInflate. request finds
 * the held page, shows the loading tip and calls the page's request. The show and hide methods
 * only switch the visibility of the two views, and the retry handler is exposed through a static
 * getter.
 */
package com.evtanix.android.weituo.ykfx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.DialogFactory;
import unnamed.DismissDialogListener;
import unnamed.LoadDataHandler;
import unnamed.LoadDataRetryClickListener;
import unnamed.SafeDialog;
import com.evtanix.plat.android.R;

/**
 * Holds a profit analysis page (YKBasePage) with a loading tip over it while it asks the server,
 * and an error view whose tap asks again; a failed answer can be retried after a pause.
 */
public class YKLoadDataPage extends FrameLayout {

	/**
	 * Both views are created hidden; if the frame is built without inflation, onFinishInflate does
	 * not run and they are never added.
	 */
	private final TextView loadingView;
	private final TextView errorView;
	private final Handler retryHandler = new LoadDataHandler(this, Looper.getMainLooper());

	public YKLoadDataPage(Context context) {
		this(context, null);
	}

	public YKLoadDataPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadingView = new TextView(context);
		loadingView.setText("正在加载…");
		loadingView.setVisibility(GONE);
		errorView = new TextView(context);
		errorView.setText("加载失败，点击重试");
		errorView.setVisibility(GONE);
		// A tap on the error view goes to LoadDataRetryClickListener.
		errorView.setOnClickListener(new LoadDataRetryClickListener(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Added after the inflated children, so in the frame they are drawn above the held page.
		addView(loadingView);
		addView(errorView);
	}

	private YKBasePage content() {
		// Returns the first YKBasePage child in child order; the two tip views are TextViews and
		// are skipped. Returns null when there is no such child.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof YKBasePage) {
				return (YKBasePage) getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Asks the held page's data again.
	 */
	public void request() {
		YKBasePage page = content();
		// With no held page, neither tip changes.
		if (page != null) {
			showLoadingTipView();
			page.request();
		}
	}

	public void showLoadingTipView() {
		loadingView.setVisibility(VISIBLE);
		// Showing the loading tip hides the error view, and showErrorView does the reverse;
		// hideLoadingTipView leaves the error view as it is.
		errorView.setVisibility(GONE);
	}

	public void hideLoadingTipView() {
		loadingView.setVisibility(GONE);
	}

	public void showErrorView() {
		loadingView.setVisibility(GONE);
		errorView.setVisibility(VISIBLE);
	}

	public static void showErrorMessage(YKLoadDataPage page, String message) {
		SafeDialog dialog = DialogFactory.createSingleButtonDialog(page.getContext(), "提示", message,
				page.getResources().getString(R.string.alert_dialog_yes));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DismissDialogListener(page, dialog));
		dialog.show();
	}

	/**
	 * Static getters that give the listener and handler access to private state.
	 */
	public static Handler getRetryHandler(YKLoadDataPage page) {
		return page.retryHandler;
	}

	public static View getLoadingView(YKLoadDataPage page) {
		return page.loadingView;
	}

	public static View getErrorView(YKLoadDataPage page) {
		return page.errorView;
	}
}
