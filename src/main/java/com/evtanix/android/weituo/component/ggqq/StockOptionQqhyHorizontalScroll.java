package com.evtanix.android.weituo.component.ggqq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

import unnamed.OnColumnSelectedListener;
import unnamed.ScrollToRunnable;
import com.evtanix.plat.android.R;

/**
 * A row of columns (the underlyings of the contract picker) that scrolls sideways; tapping a
 * column selects it, scrolls it to the middle and tells the listener its index.
 */
public class StockOptionQqhyHorizontalScroll extends HorizontalScrollView implements View.OnClickListener {

    private LinearLayout container;
    private int type;
    private OnColumnSelectedListener listener;
    private int selected = -1;

    public StockOptionQqhyHorizontalScroll(Context context) {
        super(context);
    }

    public StockOptionQqhyHorizontalScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param container the layout in this view that holds the columns
     * @param type passed on to the listener with every selection
     */
    public void init(View container, int type, OnColumnSelectedListener listener) {
        this.container = (LinearLayout) container;
        this.type = type;
        this.listener = listener;
    }

    /**
     * Puts one column per name and selects the column at index.
     */
    public void setColumns(String[] names, int index) {
        container.removeAllViews();
        selected = -1;
        if (names == null) {
            return;
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.qqhy_title_bar_height) / 3;
        for (int i = 0; i < names.length; i++) {
            TextView column = new TextView(getContext());
            column.setText(names[i]);
            column.setGravity(Gravity.CENTER);
            column.setPadding(padding, 0, padding, 0);
            column.setTag(i);
            column.setOnClickListener(this);
            container.addView(column, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if (index >= 0 && index < names.length) {
            select(index);
        }
    }

    @Override
    public void onClick(View v) {
        select((Integer) v.getTag());
    }

    private void select(int index) {
        int normal = ThemeManager.getColor(getContext(), R.color.qqhy_text_color);
        int highlight = ThemeManager.getColor(getContext(), R.color.qqhy_title_color);
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == index ? highlight : normal);
        }
        final View column = container.getChildAt(index);
        // the place is read when the post runs, after the layout that columns just added wait for
        post(new Runnable() {
            @Override
            public void run() {
                new ScrollToRunnable(StockOptionQqhyHorizontalScroll.this,
                        Math.max(0, column.getLeft() + column.getWidth() / 2 - getWidth() / 2)).run();
            }
        });
        if (index != selected) {
            selected = index;
            if (listener != null) {
                listener.onColumnSelected(index, type, 0);
            }
        }
    }
}
