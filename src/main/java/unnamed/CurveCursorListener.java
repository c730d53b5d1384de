package unnamed;

import java.util.List;

/**
 * Keeps the cursor label of a plot (its text piece) on the time of the point under the cursor,
 * centred on the cursor line just under the plot.
 */
public class CurveCursorListener {
    private final CursorComponent cursor;

    public CurveCursorListener(CursorComponent cursor) {
        this.cursor = cursor;
    }

    public void onCursorMove(int index, float x, int bottom) {
        CurveGraphModel model = cursor.getGraphModel();
        CurveObject data = model != null ? model.getCurveData() : null;
        if (data == null) {
            return;
        }
        String text = CurveDataProvider.formatTime(data.getValue(CurveObject.SERIES_TIME, index));
        List<ChartComponent> pieces = cursor.getComponents();
        for (ChartComponent c : pieces) {
            if (c instanceof TextElement) {
                TextElement label = (TextElement) c;
                label.setText(text);
                int w = Math.max((int) c.paint.measureText(text) + 2, cursor.getMinimumWidth());
                int h = (int) c.getTextHeight();
                int left = Math.max(cursor.left, Math.min((int) x - w / 2, cursor.left + cursor.width - w));
                c.layout(left, bottom - h, w, h);
            }
        }
    }
}
