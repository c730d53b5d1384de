/*
 * Lays out the fields of a HangQingInfoData two to a row, putting index i in column i % 2 and row
 * i / 2, and draws them straight onto the canvas. Height depends on the field count, so setData
 * requests a new layout as well as a redraw. clearData keeps the same object, asks it to
 * initialize, and only redraws.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.HangQingInfoData;

/**
 * The market box of a stock: its quote fields in two columns, label on the left of each cell and
 * value on the right in its colour.
 */
public class HangQingInfoTableView extends View {
    private static final int COLUMNS = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private HangQingInfoData data;

    public HangQingInfoTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(13 * getResources().getDisplayMetrics().density);
    }

    public void setData(HangQingInfoData data) {
        this.data = data;
        requestLayout();
        invalidate();
    }

    /**
     * Shows "--" for every field.
     */
    public void clearData() {
        if (data != null) {
            data.initialize();
            invalidate();
        }
    }

    /**
     * One row is 1.8 text lines at 13 dp.
     */
    private float rowHeight() {
        return (paint.descent() - paint.ascent()) * 1.8f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rounds up, so 5 fields need (5 + 1) / 2 = 3 rows; no data gives a height of 0.
        int rows = data != null ? (data.getCount() + COLUMNS - 1) / COLUMNS : 0;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (rows * rowHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float cellWidth = getWidth() / (float) COLUMNS;
        float rowHeight = rowHeight();
        int labelColor = ThemeManager.getColor(getContext(), R.color.gray);
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        for (int i = 0; i < data.getCount(); i++) {
            float left = (i % COLUMNS) * cellWidth;
            // Field 3 falls in row 1, column 1; the baseline centres the text vertically in its
            // row.
            float baseline = (i / COLUMNS) * rowHeight + rowHeight / 2 - (paint.ascent() + paint.descent()) / 2;
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(labelColor);
            // The 8 px insets are raw pixels and are not scaled by density.
            canvas.drawText(data.getLabel(i), left + 8, baseline, paint);
            // With right alignment, x marks the end of the value, so the values line up at each
            // cell's right edge.
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(data.getColor(i) != 0 ? HexinUtils.getTransformedColor(data.getColor(i), getContext()) : textColor);
            canvas.drawText(data.getValue(i), left + cellWidth - 8, baseline, paint);
        }
    }
}
