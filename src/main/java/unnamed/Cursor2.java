package unnamed;

import com.evtanix.android.component.curve.view.CurveCursor;

/**
 * Plot of an intraday price curve: it always has room for the whole trading day, so the points
 * received so far fill it from the left.
 */
public class Cursor2 extends CursorComponent {
    /** Minutes of an A-share trading day, counting both ends. */
    private static final int DAY_POINTS = 241;

    public Cursor2(CurveCursor.Mode mode, int rows, int columns) {
        super(mode, rows, columns);
    }

    @Override
    protected void saveDrawCounts() {
        CurveUnit unit = getCurveUnit();
        if (unit != null) {
            CurveObject data = graphModel != null ? graphModel.getCurveData() : null;
            unit.saveDrawCount(unit.getPageZoomIndex(), data != null ? data.getMaxCount() : DAY_POINTS);
        }
    }

    @Override
    public void setGraphModel(CurveGraphModel graphModel) {
        super.setGraphModel(graphModel);
        saveDrawCounts();
    }
}
