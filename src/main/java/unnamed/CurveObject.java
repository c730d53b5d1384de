package unnamed;

import com.evtanix.android.component.curve.CurveLineParser;
import com.evtanix.android.component.curve.CurveLineParser.EQCurveLineDesc;

import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of one technical curve as a chart unit draws it: its series, the lines drawn from them,
 * the reference value (the previous close of an intraday curve) and the number of points the full
 * curve will have.
 */
public class CurveObject extends CurveData {
    private static final long serialVersionUID = 1L;

    public static final int SERIES_TIME = 1;
    public static final int SERIES_OPEN = 7;
    public static final int SERIES_HIGH = 8;
    public static final int SERIES_LOW = 9;
    public static final int SERIES_CLOSE = 11;

    private int techId;
    private String techName;
    private List<EQCurveLineDesc> lines = new ArrayList<EQCurveLineDesc>();
    private double refValue = Double.NaN;
    private int maxCount;
    /** A curve is paid for while the user holds the VIP service, the app's paid service. */
    private final boolean notPaid = !HexinUtils.isUserVIP();

    public CurveObject(int techId, String techName) {
        this.techId = techId;
        this.techName = techName;
    }

    public int getTechId() {
        return techId;
    }

    public String getTechName() {
        return techName;
    }

    public List<EQCurveLineDesc> getLines() {
        return lines;
    }

    public void setLines(List<EQCurveLineDesc> lines) {
        this.lines = lines;
    }

    /**
     * Number of points, the length of the time series.
     */
    public int getSize() {
        double[] times = getSeries(SERIES_TIME);
        return times != null ? times.length : 0;
    }

    /**
     * Points the whole curve holds once complete, e.g. 241 minutes of a trading day; never less
     * than the points received.
     */
    public int getMaxCount() {
        return Math.max(maxCount, getSize());
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean isNotPaid() {
        return notPaid;
    }

    public double getRefValue() {
        return refValue;
    }

    public void setRefValue(double refValue) {
        this.refValue = refValue;
    }

    /**
     * Value of a series at a point, NaN when there is none.
     */
    public double getValue(int seriesId, int index) {
        double[] values = getSeries(seriesId);
        return values != null && index >= 0 && index < values.length ? values[index] : Double.NaN;
    }

    /**
     * Finds the lowest and highest value the lines show between start (inclusive) and end
     * (exclusive). Bars and sticks also reach 0. With a reference value the range is made even
     * around it, so the reference sits in the middle, as intraday charts show it.
     */
    public void computeRange(int start, int end) {
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        end = Math.min(end, getSize());
        for (EQCurveLineDesc line : lines) {
            if (line.isDisabled()) {
                continue;
            }
            int[] ids = line.getType() == CurveLineParser.TYPE_CANDLE
                    ? new int[] {SERIES_HIGH, SERIES_LOW} : new int[] {line.getSeriesId()};
            for (int id : ids) {
                double[] values = getSeries(id);
                if (values == null) {
                    continue;
                }
                for (int i = Math.max(start, 0); i < end && i < values.length; i++) {
                    if (!Double.isNaN(values[i])) {
                        min = Math.min(min, values[i]);
                        max = Math.max(max, values[i]);
                    }
                }
            }
            if (line.getType() == CurveLineParser.TYPE_BAR || line.getType() == CurveLineParser.TYPE_STICK) {
                min = Math.min(min, 0);
                max = Math.max(max, 0);
            }
        }
        if (min > max) {
            min = 0;
            max = 0;
        }
        double ref = (min + max) / 2;
        if (!Double.isNaN(refValue)) {
            double dev = Math.max(Math.abs(max - refValue), Math.abs(refValue - min));
            ref = refValue;
            min = refValue - dev;
            max = refValue + dev;
        }
        setValueRange(new ValueRange(min, max, ref));
    }
}
