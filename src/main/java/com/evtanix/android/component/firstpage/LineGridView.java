/*
 * Draws divider lines over the grid after its children are drawn: a vertical line at the right
 * edge of each cell that is not last in its row, and a horizontal line under each cell that is not
 * in the last row. The column count comes from the view width divided by the first child's width,
 * so every cell is treated as having that same width.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * 在GridView上添加了绘制分割线方法<br>
 * 
 */
public class LineGridView extends GridView {

    public LineGridView(Context context) {
        super(context);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /*
     * (non-Javadoc)
     * @see android.view.ViewGroup#dispatchDraw(android.graphics.Canvas)
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        View firstItem = getChildAt(0);
        // 没有子项或子项尚未布局时不绘制分割线
        if (firstItem == null || firstItem.getWidth() == 0) {
            return;
        }
        // Integer division gives the column count, e.g. a width of 1080 and an item width of 360
        // give 3 columns.
        int parseCount = getWidth() / firstItem.getWidth();
        int count = getChildCount();
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(ThemeManager.getColor(getContext(), R.color.item_divider_color));
        int offset = getResources().getDimensionPixelOffset(R.dimen.grid_line_offset);

        for (int index = 0; index < count; index++) {
            View item = getChildAt(index);
            // Leaves out the right-hand line on the last column, e.g. indices 2, 5 and 8 when
            // there are 3 columns.
            if ((index + 1) % parseCount != 0) {
                canvas.drawLine(item.getRight(), item.getTop() + offset, item.getRight(), item.getBottom() - offset, p);
            }
            // Compares this cell's row with the total row count, rounded up. E.g. 7 children in 3
            // columns make 3 rows, so index 6 (row 3) gets no bottom line while indices 0 to 5 do.
            if (index / parseCount + 1 < (count + parseCount - 1) / parseCount) {
                canvas.drawLine(item.getLeft(), item.getBottom(), item.getRight(), item.getBottom(), p);
            }
        }
    }
}
