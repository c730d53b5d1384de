/*
 * Shows one quote line for the underlying whose code setStockCode stored. request() asks the
 * server for it, and receive() copies the first row of each field into 1-by-N value and color
 * arrays. Those arrays are posted to the view's thread, where updateData writes them into the
 * TextViews.
 */
package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import unnamed.HeadLineUpdateRunnable;
import unnamed.InstanceIdManager;
import unnamed.RequestListener2;
import unnamed.ResponseData;

/**
 * The line above the T-type option table: the underlying's name, code, price, change and change
 * rate, asked for from the server (page 4004 of frame 4002).
 */
public class QiQuanTTypeHeadLine extends LinearLayout implements RequestListener2 {

	/** Name, code, price, change, change rate. */
	private static final int[] FIELD_IDS = { 55, 4, 10, 34821, 34818 };

	/**
	 * One TextView per field id, in FIELD_IDS order, which is the order updateData fills them.
	 */
	private final TextView[] views = new TextView[FIELD_IDS.length];
	private String stockCode;

	public QiQuanTTypeHeadLine(Context context) {
		this(context, null);
	}

	public QiQuanTTypeHeadLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		for (int i = 0; i < views.length; i++) {
			views[i] = new TextView(context);
			views[i].setGravity(Gravity.CENTER);
			// A width of 0 with weight 1 splits the line into equal shares, one per field.
			addView(views[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	/**
	 * Sets the underlying whose quote the line shows.
	 */
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	@Override
	public void request() {
		if (stockCode == null) {
			// Nothing is sent until a code has been set.
			return;
		}
		int instanceId = -1;
		try {
			// The instance id ties the server's answer back to this listener's receive.
			instanceId = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		MiddlewareProxy.request(4002, 4004, instanceId, "stockcode=" + stockCode);
	}

	@Override
	public void receive(ResponseData data) {
		// Answers that are not a table, or that have no rows, leave the shown values untouched.
		if (!(data instanceof StuffTableStruct) || ((StuffTableStruct) data).getRowCount() == 0) {
			return;
		}
		StuffTableStruct table = (StuffTableStruct) data;
		String[][] values = new String[1][FIELD_IDS.length];
		int[][] colors = new int[1][FIELD_IDS.length];
		for (int i = 0; i < FIELD_IDS.length; i++) {
			String[] texts = table.getStringArray(FIELD_IDS[i]);
			int[] codes = table.getIntArray(FIELD_IDS[i]);
			// A missing or empty field shows "--" with color code -1.
			values[0][i] = texts != null && texts.length > 0 ? texts[0] : "--";
			colors[0][i] = codes != null && codes.length > 0 ? codes[0] : -1;
		}
		// The views are changed through post, not inside receive itself.
		post(new HeadLineUpdateRunnable(this, values, colors));
	}

	/**
	 * Shows the first row of values in their colors.
	 */
	public static void updateData(QiQuanTTypeHeadLine line, String[][] values, int[][] colors) {
		if (values == null || values.length == 0) {
			return;
		}
		// The loop is bounded by both the views and the first row's length, so a shorter row
		// leaves the later views as they were.
		for (int i = 0; i < line.views.length && i < values[0].length; i++) {
			line.views[i].setText(values[0][i]);
			line.views[i].setTextColor(HexinUtils.getTransformedColor(colors[0][i], line.getContext()));
		}
	}
}
