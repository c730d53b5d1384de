package unnamed;

/**
 * Main unit of a K-line chart: the candles and their moving averages.
 */
public class CurveLayout extends CurveUnit {
    public void setRid(int rid) {
        setPageId(rid);
    }

    /**
     * Zooming out keeps the window's end as zooming in does; zoomUp fits the start to the larger
     * draw count.
     */
    @Override
    protected void onZoomDown() {
        zoomUp();
    }

    /**
     * Close of the latest bar, 0 without data.
     */
    public double getCurrentPrice() {
        return closeAt(1);
    }

    /**
     * Close of the bar before the latest, 0 without it.
     */
    public double getZsPrice() {
        return closeAt(2);
    }

    private double closeAt(int fromEnd) {
        CurveObject data = getCurveObject();
        if (data == null || data.getSize() < fromEnd) {
            return 0;
        }
        double close = data.getValue(CurveObject.SERIES_CLOSE, data.getSize() - fromEnd);
        return Double.isNaN(close) ? 0 : close;
    }
}
