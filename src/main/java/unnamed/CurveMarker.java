/*
 * Draws the highest high and lowest low of the bars in the anchored unit's visible window, each as
 * its price with an arrow toward the bar. onDraw scans the window held by the unit's plot for both
 * bar indexes, then mark places each label using the plot's x position and the curve's value
 * range.
 */
package unnamed;

import com.evtanix.plat.android.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.theme.ThemeManager;

/**
 * Marks the highest high and the lowest low of the K-line bars shown, with their prices, over the
 * plot of the unit it is anchored to.
 */
public class CurveMarker extends ChartComponent {
    private final Context context;

    public CurveMarker(Context context) {
        this.context = context;
        paint.setAntiAlias(true);
        paint.setTextSize(10 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(int measuredWidth, int measuredHeight, Canvas canvas) {
        // Only a unit has a plot to read; a marker anchored to anything else draws nothing.
        if (!(anchor instanceof CurveUnit)) {
            return;
        }
        CursorComponent plot = ((CurveUnit) anchor).getScaleManager();
        CurveGraphModel model = plot != null ? plot.getGraphModel() : null;
        CurveObject data = model != null ? model.getCurveData() : null;
        if (data == null || data.getValueRange() == null || model.getCount() <= 0) {
            return;
        }
        int highIndex = -1;
        int lowIndex = -1;
        // The end is clamped to the data size because the window may reach past received points.
        // For example, end 60 with 50 points scans 0 to 49. NaN values are skipped, and the strict
        // comparisons keep the earliest bar when values tie.
        for (int i = model.getStart(); i < Math.min(model.getEnd(), data.getSize()); i++) {
            double high = data.getValue(CurveObject.SERIES_HIGH, i);
            double low = data.getValue(CurveObject.SERIES_LOW, i);
            if (!Double.isNaN(high) && (highIndex < 0 || high > data.getValue(CurveObject.SERIES_HIGH, highIndex))) {
                highIndex = i;
            }
            if (!Double.isNaN(low) && (lowIndex < 0 || low < data.getValue(CurveObject.SERIES_LOW, lowIndex))) {
                lowIndex = i;
            }
        }
        paint.setColor(ThemeManager.getColor(context, R.color.curve_up_color));
        mark(canvas, plot, data, highIndex, CurveObject.SERIES_HIGH);
        mark(canvas, plot, data, lowIndex, CurveObject.SERIES_LOW);
    }

    /**
     * Writes the price at the bar, pointing inward so it stays inside the plot.
     */
    private void mark(Canvas canvas, CursorComponent plot, CurveObject data, int index, int series) {
        if (index < 0) {
            return;
        }
        double value = data.getValue(series, index);
        StringBuffer text = new StringBuffer();
        NumberFormatter.format(value, data.getPriceDecimals(), true, text);
        float x = plot.xOf(index);
        float y = data.getValueRange().toY(value, plot.top, plot.height);
        // A bar in the right half gets its text to the left of x, with the arrow pointing right at
        // the bar.
        boolean toLeft = x > plot.left + plot.width / 2;
        String label = toLeft ? text + "→" : "←" + text;
        float textX = toLeft ? x - paint.measureText(label) : x;
        // The high's text sits above the price line and the low's below it; ascent is negative.
        float textY = series == CurveObject.SERIES_HIGH ? y - paint.descent() : y - paint.ascent();
        paint.setTextAlign(Paint.Align.LEFT);
        // The baseline is clamped so the whole text stays between the plot's top and bottom.
        canvas.drawText(label, textX, Math.max(Math.min(textY, plot.top + plot.height), plot.top - paint.ascent()), paint);
    }
}
