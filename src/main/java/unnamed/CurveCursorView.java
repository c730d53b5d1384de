package unnamed;

import com.evtanix.android.component.curve.view.CurveCursor;

/**
 * Plot of a K-line curve: how many bars fit depends on its width and the bar width of each zoom
 * step, which it saves for the units of the page.
 */
public class CurveCursorView extends CursorComponent {
    public CurveCursorView(CurveCursor.Mode mode, int rows, int columns) {
        super(mode, rows, columns);
    }

    @Override
    protected void saveDrawCounts() {
        CurveUnit unit = getCurveUnit();
        if (unit == null || width <= 0) {
            return;
        }
        for (int zoom = 0; zoom < CurveUtils.getMaxZoomIndex(); zoom++) {
            unit.saveDrawCount(zoom, width / CurveUtils.getBarWidth(zoom));
        }
    }
}
