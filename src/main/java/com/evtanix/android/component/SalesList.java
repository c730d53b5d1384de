package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.SalesAdapter;
import unnamed.SalesListCallback;
import unnamed.SalesListListener;

/**
 * The broker list of AddSales; the text of the search input narrows it to the brokers whose name
 * contains it.
 */
public class SalesList extends ListView implements SalesListListener {

	private SalesAdapter adapter;

	public SalesList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(SalesListCallback callback) {
		adapter = new SalesAdapter(callback.sales);
		adapter.setFilterListener(callback);
		setAdapter(adapter);
	}

	public SalesAdapter getSalesAdapter() {
		return adapter;
	}

	@Override
	public void changeSalesList(String sales) {
		adapter.setFiltering(sales.length() > 0);
		adapter.applyFilter(sales);
	}
}
