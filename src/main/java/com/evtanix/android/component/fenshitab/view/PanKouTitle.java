/*
 * Puts a title and a unit label side by side, with the title stretching over the free width. It
 * receives unit changes as a FundFlowUnitChangeListener and takes its colours from the theme in
 * initTheme.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.FundFlowUnitChangeListener;

/**
 * Title of a box of the handicap page, with the unit its amounts are shown in.
 */
public class PanKouTitle extends LinearLayout implements FundFlowUnitChangeListener {
    private final TextView titleView;
    private final TextView unitView;

    public PanKouTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        unitView = new TextView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(unitView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onUnitChanged(int unit) {
        // A unit of one hundred million or more shows amounts in 亿元, and anything smaller in 万元;
        // for example 10000 gives 万元.
        unitView.setText(unit >= 100000000 ? "单位:亿元" : "单位:万元");
    }

    public void initTheme() {
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        unitView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray));
    }
}
