package com.evtanix.android.component;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.view.HXCapitalScrollView;

import java.util.ArrayList;

import unnamed.CapitalFundListHandler;
import unnamed.DayRatioAdapter;
import com.evtanix.plat.android.R;

/**
 * The day of each holding on the fund capital page (DayRatioModel rows: name, price, change, ratio,
 * market value, date) under its header; the rows may come from any thread.
 */
public class CapitalFundListTable extends LinearLayout {

	private ListView listView;
	private final DayRatioAdapter adapter = new DayRatioAdapter(this);
	private final CapitalFundListHandler handler = new CapitalFundListHandler(this);

	public CapitalFundListTable(Context context) {
		super(context);
	}

	public CapitalFundListTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (ListView) findViewById(R.id.fund_list_view);
		listView.setAdapter(adapter);
	}

	/**
	 * Shows the rows (DayRatioModel).
	 */
	public void setData(ArrayList rows) {
		Message msg = handler.obtainMessage(1, rows);
		handler.sendMessage(msg);
	}

	/**
	 * Brings the page back to its top.
	 */
	public void scrollToTop() {
		handler.sendEmptyMessage(0);
	}

	public void clearData() {
		adapter.setItems(new ArrayList());
		fitHeight();
	}

	/**
	 * The list inside the page's scroll view takes the height of its rows.
	 */
	public void fitHeight() {
		HXCapitalScrollView.fitListHeight(listView);
	}

	public static ListView getListView(CapitalFundListTable table) {
		return table.listView;
	}

	public static DayRatioAdapter getListAdapter(CapitalFundListTable table) {
		return table.adapter;
	}
}
