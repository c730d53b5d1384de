/*
 * Builds a row of equal-width text buttons from the names, tags each with its index, and marks the
 * selected one by colour. A tap on another button selects it and calls the PageComponent's
 * onIndexBarChange, while a tap on the current button does nothing. currentIndex stays -1 until
 * initBarButtons runs.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.PageComponent;

/**
 * A row of choices (all stocks, self-selected stocks ...); a tap selects one and tells the
 * component.
 */
public class HorizontalIndexBarView extends LinearLayout implements View.OnClickListener {
    private static final int SELECTED_COLOR = 0xffe93030;

    private PageComponent listener;
    private int currentIndex = -1;

    public HorizontalIndexBarView(Context context) {
        super(context);
    }

    public HorizontalIndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Earlier buttons are removed first, so this can be called again with new names.
     */
    public void initBarButtons(String[] names, int selectedIndex) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        for (int i = 0; i < names.length; i++) {
            TextView button = new TextView(getContext());
            button.setText(names[i]);
            button.setGravity(Gravity.CENTER);
            button.setTag(i);
            button.setOnClickListener(this);
            // A width of 0 with weight 1 gives each button the same share of the row.
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(selectedIndex);
    }

    public int getCurrentSelectIndex() {
        return currentIndex;
    }

    public void setOnSelectIndexChangeListener(PageComponent listener) {
        this.listener = listener;
    }

    /**
     * An index outside the buttons leaves them all grey, but it is still stored as the current
     * index.
     */
    private void select(int index) {
        currentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? SELECTED_COLOR : Color.GRAY);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag set in initBarButtons holds the button's index.
        int index = (Integer) v.getTag();
        if (index != currentIndex) {
            select(index);
            if (listener != null) {
                listener.onIndexBarChange(index);
            }
        }
    }
}
