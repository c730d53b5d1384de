package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BrokerAccountGroup;
import unnamed.StockInfoItem;

/**
 * One row of the broker, area and branch lists: it shows the name of the item it holds in its
 * text view.
 */
public class SalesItem extends LinearLayout {
    private StockInfoItem saleItemModel;

    public SalesItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The first text view of the row.
     */
    protected TextView getTextView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                return (TextView) child;
            }
        }
        return null;
    }

    protected void setText(String text) {
        TextView textView = getTextView();
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setSaleItemModel(StockInfoItem item) {
        saleItemModel = item;
        setText(item.getValue());
    }

    public StockInfoItem getSaleItemModel() {
        return saleItemModel;
    }

    /**
     * A branch of a broker, shown by its branch name.
     */
    public void setWeituoUserinfoModel(BrokerAccountGroup group) {
        setText(group.tradeAccount);
    }
}
