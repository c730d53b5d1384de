package com.evtanix.android.weituo.apply;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import unnamed.ConfirmItemAdapter;

/**
 * Body of the one-key IPO subscription's confirm dialog: the list of the new stocks about to be
 * subscribed.
 */
public class OneKeyApplyConfirmDialogView extends LinearLayout {

	private String[] itemValues;
	private ListView listView;

	public OneKeyApplyConfirmDialogView(Context context) {
		super(context);
		init(context);
	}

	public OneKeyApplyConfirmDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Shows one row per value.
	 */
	public void buildOneKeyApplyConfirmDialogView(String[] values) {
		itemValues = values;
		listView.setAdapter(new ConfirmItemAdapter(this));
	}

	public static String[] getItemValues(OneKeyApplyConfirmDialogView view) {
		return view.itemValues;
	}

	public static ListView getListView(OneKeyApplyConfirmDialogView view) {
		return view.listView;
	}
}
