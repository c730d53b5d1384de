package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.CJTJListItemData;
import unnamed.ListTask;

/**
 * The rows of the deal statistics. The rows may be given from any thread; they are laid out on
 * the UI thread.
 */
public class CJTJList extends LinearLayout {

	private String[] pendingLabels;
	private String[] pendingValues;
	private float[] pendingRatios;

	public CJTJList(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** One row per label, with its value and ratio (-1 to 1). */
	public void setData(String[] labels, String[] values, float[] ratios) {
		synchronized (this) {
			pendingLabels = labels;
			pendingValues = values;
			pendingRatios = ratios;
		}
		post(new ListTask(this));
	}

	/** Lays the rows given last out. */
	public static void runDeferred(CJTJList list) {
		String[] labels;
		String[] values;
		float[] ratios;
		synchronized (list) {
			labels = list.pendingLabels;
			values = list.pendingValues;
			ratios = list.pendingRatios;
		}
		if (labels == null) {
			return;
		}
		while (list.getChildCount() > labels.length) {
			list.removeViewAt(list.getChildCount() - 1);
		}
		for (int i = 0; i < labels.length; i++) {
			if (i >= list.getChildCount()) {
				list.addView(new CJTJListItem(list.getContext()));
			}
			CJTJListItem item = (CJTJListItem) list.getChildAt(i);
			CJTJListItemData data = item.getData();
			data.setLabel(labels[i]);
			data.setValue(values[i]);
			data.setRatio(ratios[i]);
			item.invalidate();
		}
	}
}
