/*
 * Draws a framed caption as a chart component, sized from its text when the layout gives no size.
 * onMeasure counts how many wrapped rows fit the inner width, capped at maxLines, and onDraw
 * repeats the same breaking to paint those rows. Both read the shared paint and the text, divider,
 * line height and row limit set beforehand, so the setters must run before measuring.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

/**
 * The stock-picking button of a curve: a framed text in the plot's corner, hidden unless the
 * curve offers stock picking. Its text wraps over at most maxLines rows of lineHeight, divider
 * pixels inside the frame.
 */
public class LineSeriesLabel extends ChartComponent {
    /**
     * setText turns null into "", so the measure and draw loops never see null.
     */
    private String text = "";
    private int divider;
    /**
     * setMaxLines raises anything below 1 to 1, so at least one row is always allowed.
     */
    private int maxLines = 1;
    private int lineHeight;
    private final RectF frame = new RectF();

    public LineSeriesLabel() {
        paint.setAntiAlias(true);
        visibility = View.GONE;
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
    }

    public void setDivider(int divider) {
        this.divider = divider;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = Math.max(maxLines, 1);
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    /**
     * A row is never shorter than the font, even when lineHeight is 0 or smaller than the text.
     */
    private float rowHeight() {
        return Math.max(lineHeight, getTextHeight());
    }

    @Override
    protected void onMeasure(int measuredWidth, int measuredHeight) {
        super.onMeasure(measuredWidth, measuredHeight);
        if (measureWidth <= 0) {
            // Without a given width the frame fits the whole text on one row, e.g. 60 pixels of
            // text with divider 4 gives 68.
            measureWidth = (int) paint.measureText(text) + 2 * divider;
        }
        if (measureHeight <= 0) {
            float inner = measureWidth - 2 * divider;
            int rows = 0;
            // breakText may return 0 when not even one character fits, so each row takes at least
            // one to keep the loop moving.
            for (int start = 0; rows < maxLines && start < text.length(); rows++) {
                start += Math.max(paint.breakText(text, start, text.length(), true, inner, null), 1);
            }
            // Empty text still counts one row. With 2 rows of height 20 and divider 4 the height
            // is 44.
            measureHeight = (int) (Math.max(rows, 1) * rowHeight()) + divider;
        }
    }

    @Override
    protected void onDraw(int measuredWidth, int measuredHeight, Canvas canvas) {
        int color = ThemeManager.getColor(HexinApplication.getInstance(), R.color.curve_up_color);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // The frame stops one pixel short of the measured size, so its right and bottom strokes
        // stay inside the component.
        frame.set(offsetX, offsetY, offsetX + measuredWidth - 1, offsetY + measuredHeight - 1);
        canvas.drawRoundRect(frame, 4, 4, paint);
        paint.setStyle(Paint.Style.FILL);
        float inner = measuredWidth - 2 * divider;
        // ascent is negative, so subtracting it drops the first baseline below the top padding of
        // half a divider.
        float y = offsetY + divider / 2f - paint.ascent();
        int start = 0;
        // Rows break exactly as in onMeasure, so what is drawn matches the height measured.
        for (int row = 0; row < maxLines && start < text.length(); row++) {
            int count = Math.max(paint.breakText(text, start, text.length(), true, inner, null), 1);
            canvas.drawText(text, start, start + count, offsetX + divider, y, paint);
            start += count;
            y += rowHeight();
        }
    }
}
