package com.evtanix.android.weituo.component.ggqq;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

import unnamed.OnColorfulTextClickListener;
import com.evtanix.plat.android.R;

/**
 * A tab of the contract picker: a tap fills it with the title color (selected) and tells the
 * listener; the listener puts the tab selected before back with click(NORMAL).
 */
public class StockOptionColorfullTextView extends TextView implements View.OnClickListener {

    public static final int SELECTED = 0;
    public static final int NORMAL = 1;

    private OnColorfulTextClickListener listener;

    public StockOptionColorfullTextView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public StockOptionColorfullTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setFullColorTextClickListener(OnColorfulTextClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the tab selected.
     */
    public void click() {
        click(SELECTED);
    }

    public void click(int state) {
        int color = ThemeManager.getColor(getContext(), R.color.qqhy_title_color);
        setSelected(state == SELECTED);
        setBackgroundColor(state == SELECTED ? color : Color.TRANSPARENT);
        setTextColor(state == SELECTED ? ThemeManager.getColor(getContext(), R.color.qqhy_black) : color);
    }

    @Override
    public void onClick(View v) {
        click();
        if (listener != null) {
            listener.onTexeViewClick(this);
        }
    }
}
