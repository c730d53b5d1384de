package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import unnamed.OrderItem;
import unnamed.OrderListAdapter;

/**
 * A list of orderings to choose one from; the chosen row shows the selected mark.
 */
public class OrderList extends ListView implements AdapterView.OnItemClickListener {

	private final OrderListAdapter adapter = new OrderListAdapter(this);
	private int selectedIndex = -1;

	public OrderList(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	public static int getSelectedIndex(OrderList list) {
		return list.selectedIndex;
	}

	/** Shows the labels with the given one chosen (-1 for none). */
	public void setItems(String[] labels, int selected) {
		adapter.clear();
		selectedIndex = selected;
		for (String label : labels) {
			OrderItem item = new OrderItem();
			item.setLabel(label);
			adapter.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		selectedIndex = position;
		adapter.notifyDataSetChanged();
	}
}
