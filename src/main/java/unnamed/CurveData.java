package unnamed;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The series of one curve, keyed by series id (1 is the time of each point), with values kept
 * alongside them and the value range of the part being shown.
 */
public class CurveData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 0 shows large values in 万/亿 units, 1 shows them as plain numbers.
     */
    public static long unitFlag = 0;

    private static double rangeLow;
    private static double rangeHigh;

    private HashMap seriesMap = new HashMap();
    private HashMap cacheData = new HashMap();
    private ValueRange valueRange;
    private int priceDecimals = 2;

    /**
     * Range of the labels being formatted; formatValue picks the decimals from it.
     */
    public static void setPriceRange(double low, double high) {
        rangeLow = Math.min(low, high);
        rangeHigh = Math.max(low, high);
    }

    /**
     * Writes value into out: with 万 or 亿 when it is that large and unitFlag is 0, otherwise with
     * no decimals for a range reaching 10000 and two decimals below that.
     */
    public static void formatValue(double value, StringBuffer out) {
        double abs = Math.abs(value);
        if (unitFlag == 0 && abs >= 100000000) {
            NumberFormatter.format(value / 100000000, 2, true, out);
            out.append("亿");
        } else if (unitFlag == 0 && abs >= 10000) {
            NumberFormatter.format(value / 10000, 2, true, out);
            out.append("万");
        } else {
            int decimals = Math.max(Math.abs(rangeLow), Math.abs(rangeHigh)) >= 10000 ? 0 : 2;
            NumberFormatter.format(value, decimals, true, out);
        }
    }

    public HashMap getSeriesMap() {
        return seriesMap;
    }

    public void setSeriesMap(HashMap seriesMap) {
        this.seriesMap = seriesMap;
    }

    public double[] getSeries(int id) {
        Object values = seriesMap == null ? null : seriesMap.get(id);
        return values instanceof double[] ? (double[]) values : null;
    }

    public void putSeries(int id, double[] values) {
        seriesMap.put(id, values);
    }

    public CurveDataColumn getData(int id) {
        double[] values = getSeries(id);
        return values != null ? new CurveDataColumn(values) : null;
    }

    public Object getCacheData(int key) {
        return cacheData.get(key);
    }

    public void putCacheData(int key, Object value) {
        cacheData.put(key, value);
    }

    public ValueRange getValueRange() {
        return valueRange;
    }

    public void setValueRange(ValueRange valueRange) {
        this.valueRange = valueRange;
    }

    public int getPriceDecimals() {
        return priceDecimals;
    }

    public void setPriceDecimals(int priceDecimals) {
        this.priceDecimals = priceDecimals;
    }
}
