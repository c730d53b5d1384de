/*
 * Rebuilds its children on each notifyAllDataChanged. Every row comes fresh from the
 * ItemViewProvider with no recycled view, gets a click handler for its position, and is added in
 * order. The setters only store state and none of them rebuilds, so callers set the adapter and
 * no-data options first and then call notifyAllDataChanged. The no-data view is added only when
 * the adapter gives no rows, the tip is switched on and a view was supplied.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ItemViewProvider;
import unnamed.OnItemClickCallback;

/**
 * A short list laid out in place (no scrolling of its own): a row per item of its adapter, or the
 * no-data text when there is none.
 */
public class HXCustomListView extends LinearLayout {
    private ItemViewProvider adapter;
    private OnItemClickCallback onItemClickListener;
    private TextView noDataView;
    private boolean showNoDataTip;

    public HXCustomListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public HXCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ItemViewProvider adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickCallback listener) {
        onItemClickListener = listener;
    }

    public void setNoDataTextView(TextView view) {
        noDataView = view;
    }

    public void setIsNeedShowNoDataTip(boolean show) {
        showNoDataTip = show;
    }

    /**
     * Has no effect until setNoDataTextView has supplied a view.
     */
    public void setNoDataTextViewTextAndColor(int color, String text) {
        if (noDataView != null) {
            noDataView.setTextColor(color);
            noDataView.setText(text);
        }
    }

    /**
     * Builds the rows again from the adapter.
     */
    public void notifyAllDataChanged() {
        removeAllViews();
        // A missing adapter counts as zero rows.
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            View row = adapter.getView(i, null);
            // The position is copied into a final local for the listener. The listener field is
            // read at click time, so a listener set after the rows were built still gets the
            // clicks.
            final int position = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            addView(row);
        }
        if (count == 0 && showNoDataTip && noDataView != null) {
            addView(noDataView);
        }
    }
}
