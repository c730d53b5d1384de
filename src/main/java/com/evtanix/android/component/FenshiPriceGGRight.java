/*
 * Shows the latest price and change per cent of one stock beside its intraday chart.
 * applyRuntimeParam stores the stock, and refreshData or request sends a request for it through
 * MiddlewareProxy under an instance id allocated for this view. receive takes the first value and
 * colour of each field from the reply table and posts them to the text views. Nothing is requested
 * until a stock with a code has been set.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.ActionContext;
import unnamed.FenshiPriceGGRightView;
import unnamed.InstanceIdManager;
import unnamed.RequestListener2;
import unnamed.ResponseData;

/**
 * The price beside a stock's intraday chart: its last price and change in per cent, in the
 * colours of the quote. An invisible child takes the page's parameter (the stock) for it.
 */
public class FenshiPriceGGRight extends LinearLayout implements RequestListener2 {

	/** Field ids of the quote: price, change %. */
	private static final int[] FIELD_IDS = { 10, 34818 };

	private static final int FRAME_ID = 2205;
	private static final int PAGE_ID = 1200;

	/**
	 * One text view per field id in the same order, so FIELD_IDS[i] is shown in valueViews[i].
	 */
	private final TextView[] valueViews = new TextView[FIELD_IDS.length];
	private ActionContext stockInfo;

	public FenshiPriceGGRight(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The zero-sized child sits at index 0, so the value views follow it.
		addView(new FenshiPriceGGRightView(this, getContext()), 0, new LayoutParams(0, 0));
		for (int i = 0; i < valueViews.length; i++) {
			valueViews[i] = new TextView(getContext());
			valueViews[i].setText("--");
			addView(valueViews[i]);
		}
	}

	public static void applyRuntimeParam(FenshiPriceGGRight panel, ActionContext stock) {
		panel.stockInfo = stock;
	}

	public static void refreshData(FenshiPriceGGRight panel) {
		panel.request();
	}

	@Override
	public void request() {
		// Without a stock or its code, nothing is sent and the views keep their text.
		if (stockInfo == null || stockInfo.type == null) {
			return;
		}
		try {
			// The request body is a CRLF followed by the stock code line.
			MiddlewareProxy.request(FRAME_ID, PAGE_ID, InstanceIdManager.allocateInstanceId(this), "\r\nstockcode=" + stockInfo.type);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void receive(ResponseData data) {
		if (!(data instanceof StuffTableStruct)) {
			return;
		}
		StuffTableStruct table = (StuffTableStruct) data;
		final String[] values = new String[FIELD_IDS.length];
		final int[] colors = new int[FIELD_IDS.length];
		for (int i = 0; i < FIELD_IDS.length; i++) {
			String[] column = table.getStringArray(FIELD_IDS[i]);
			int[] columnColors = table.getIntArray(FIELD_IDS[i]);
			values[i] = column != null && column.length > 0 ? column[0] : "--";
			// A missing value shows "--", and a missing colour falls back to opaque black.
			colors[i] = columnColors != null && columnColors.length > 0 ? columnColors[0] : 0xff000000;
		}
		// Values are copied into final arrays and set in a posted Runnable, so the views change
		// only on the UI thread, whatever thread receive runs on.
		post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < values.length; i++) {
					valueViews[i].setText(values[i]);
					valueViews[i].setTextColor(colors[i]);
				}
			}
		});
	}
}
