/*
 * Draws one row per order size from a FundFlowData, each with its label, two stacked bars and the
 * net figure. onDraw first finds the largest inflow or outflow over all rows, so the longest bar
 * fills the bar area and every other bar scales against it. Row height is the view height shared
 * among the rows, while onMeasure asks for four rows of 1.8 text lines each.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.util.Locale;

import unnamed.FundFlowData;

/**
 * Fund flow by order size: a row per size with its inflow (red) and outflow (green) as bars
 * scaled to the largest amount, and the net amount.
 */
public class FundFlowView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FundFlowData flowData;

    public FundFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setFlowData(FundFlowData flowData) {
        this.flowData = flowData;
        invalidate();
    }

    public void clearData() {
        flowData = null;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each row is 1.8 times a 12 dp text line, and the height asked for is four such rows.
        int rowHeight = (int) ((paint.descent() - paint.ascent()) * 1.8f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), rowHeight * 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (flowData == null) {
            return;
        }
        double max = 0;
        for (int i = 0; i < flowData.getCount(); i++) {
            max = Math.max(max, Math.max(flowData.getInflow(i), flowData.getOutflow(i)));
        }
        float rowHeight = getHeight() / (float) flowData.getCount();
        // The label column is as wide as the sample label plus two spaces, and the value column as
        // wide as "-00000.00". The bars get the width that is left, never below zero.
        float labelWidth = paint.measureText("超大单  ");
        float valueWidth = paint.measureText("-00000.00");
        float barWidth = Math.max(getWidth() - labelWidth - valueWidth, 0);
        int up = ThemeManager.getColor(getContext(), R.color.curve_up_color);
        int down = ThemeManager.getColor(getContext(), R.color.color_down);
        for (int i = 0; i < flowData.getCount(); i++) {
            float top = i * rowHeight;
            // Moves the baseline so the text sits centred vertically in its row.
            float baseline = top + rowHeight / 2 - (paint.ascent() + paint.descent()) / 2;
            paint.setColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
            canvas.drawText(FundFlowData.NAMES[i], 0, baseline, paint);
            // The row is cut into quarters: the inflow bar fills the second quarter and the
            // outflow bar the third.
            float half = rowHeight / 4;
            // With max 200, inflow 50 and barWidth 300, the inflow bar is 75 px long. A max of 0
            // draws no bars instead of dividing by zero.
            float in = max > 0 ? (float) (flowData.getInflow(i) / max) * barWidth : 0;
            float out = max > 0 ? (float) (flowData.getOutflow(i) / max) * barWidth : 0;
            paint.setColor(up);
            canvas.drawRect(labelWidth, top + half, labelWidth + in, top + 2 * half, paint);
            paint.setColor(down);
            canvas.drawRect(labelWidth, top + 2 * half, labelWidth + out, top + 3 * half, paint);
            double net = flowData.getInflow(i) - flowData.getOutflow(i);
            paint.setColor(net >= 0 ? up : down);
            // Net is inflow minus outflow in two decimals, drawn at the start of the value column.
            // It uses the up colour when it is zero or above; inflow 120.5 and outflow 130 show
            // "-9.50" in the down colour.
            canvas.drawText(String.format(Locale.CHINA, "%.2f", net), labelWidth + barWidth, baseline, paint);
        }
    }
}
