/*
 * Asks for a fixed list of repo codes and lists one text row per answer row under a tappable
 * title. Each request allocates an instance id and buffers the request, and receive hands the
 * table to the UI thread, where showRows replaces the old rows. release must be called to give the
 * id back.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.InstanceIdManager;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.ShiWanRequestListener;

/**
 * The Shanghai reverse repos (units of 100,000 yuan, shi wan) with their current rates: a row per
 * code of the answer (2102 code, 2103 name, 3036 rate); a tap on the title asks again.
 */
public class GZNHGShiWanTable extends LinearLayout implements RequestListener2 {

	/** Codes of the Shanghai repos, 1 to 182 days. */
	private static final String CODES = "204001|204002|204003|204004|204007|204014|204028|204091|204182";

	private final TextView titleView;

	public GZNHGShiWanTable(Context context) {
		this(context, null);
	}

	public GZNHGShiWanTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		titleView = new TextView(context);
		titleView.setText("沪市十万元起 (点击刷新)");
		titleView.setOnClickListener(new ShiWanRequestListener(this));
		addView(titleView);
	}

	@Override
	public void request() {
		int id = -1;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
			return;
		}
		MiddlewareProxy.addRequestToBuffer(2625, 22101, id, "stocklist=" + CODES);
	}

	@Override
	public void receive(ResponseData data) {
		if (data instanceof StuffTableStruct) {
			final StuffTableStruct table = (StuffTableStruct) data;
			post(new Runnable() {
				@Override
				public void run() {
					showRows(table);
				}
			});
		}
	}

	private void showRows(StuffTableStruct table) {
		// Child 0 is the title; every row after it is removed before the new rows are added.
		removeViews(1, getChildCount() - 1);
		String[] codes = table.getStringArray(2102);
		String[] names = table.getStringArray(2103);
		String[] rates = table.getStringArray(3036);
		// Rows stop at getRowCount. A missing code column gives no rows, a missing name column
		// gives a blank name, and a missing rate column shows --.
		for (int i = 0; codes != null && i < table.getRowCount(); i++) {
			TextView row = new TextView(getContext());
			row.setText(codes[i] + "  " + (names != null ? names[i] : "") + "  " + (rates != null ? rates[i] + "%" : "--"));
			addView(row);
		}
	}

	/**
	 * Gives the instance id back.
	 */
	public void release() {
		InstanceIdManager.releaseInstanceId(this);
	}
}
