package unnamed;

/**
 * The part of a curve a unit shows: points from start (inclusive) to end (exclusive) of its
 * curve data.
 */
public class CurveGraphModel {
    private CurveObject curveData;
    private int start;
    private int end;
    private boolean loaded;

    public CurveObject getCurveData() {
        return curveData;
    }

    public void setCurveData(CurveObject curveData) {
        this.curveData = curveData;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Called once the range is set: works out the value range of the points now shown. Indexes
     * (index) are shown with two decimals; a daily chart (daily) needs nothing more.
     */
    public void setAdjusted(boolean daily, boolean index) {
        if (curveData != null) {
            if (index) {
                curveData.setPriceDecimals(2);
            }
            curveData.computeRange(start, end);
            loaded = true;
        }
    }

    /**
     * Number of points shown.
     */
    public int getCount() {
        return end - start;
    }
}
