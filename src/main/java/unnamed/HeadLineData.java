package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

/**
 * The headline quote of a stock: price with its change, and the day's open, previous close, high,
 * low, volume and amount, each with the colour the server gives it.
 */
public class HeadLineData {
    public static final int ID_PRICE = 10;
    public static final int ID_CHANGE = 34821;
    public static final int ID_CHANGE_RATE = 34818;
    static final int[] DETAIL_IDS = {7, 6, 8, 9, 13, 19};
    static final String[] DETAIL_LABELS = {"今开", "昨收", "最高", "最低", "成交量", "成交额"};

    private final StockInfo stockInfo;
    private final int pageType;
    private final String[] values = new String[3 + DETAIL_IDS.length];
    private final int[] colors = new int[values.length];

    public HeadLineData(StockInfo stockInfo, int pageType) {
        this.stockInfo = stockInfo;
        this.pageType = pageType;
        for (int i = 0; i < values.length; i++) {
            values[i] = "--";
        }
    }

    /**
     * Takes the first value of each field; true only when price, change and change rate all came.
     */
    public boolean parseData(StuffTableStruct table) {
        int[] ids = allIds();
        int found = 0;
        for (int i = 0; i < ids.length; i++) {
            String[] texts = table.getStringArray(ids[i]);
            int[] ints = table.getIntArray(ids[i]);
            if (texts != null && texts.length > 0 && texts[0] != null) {
                values[i] = texts[0];
                colors[i] = ints != null && ints.length > 0 ? ints[0] : 0;
                if (i < 3) {
                    found++;
                }
            }
        }
        return found == 3;
    }

    private static int[] allIds() {
        int[] ids = new int[3 + DETAIL_IDS.length];
        ids[0] = ID_PRICE;
        ids[1] = ID_CHANGE;
        ids[2] = ID_CHANGE_RATE;
        System.arraycopy(DETAIL_IDS, 0, ids, 3, DETAIL_IDS.length);
        return ids;
    }

    public StockInfo getStockInfo() {
        return stockInfo;
    }

    public int getPageType() {
        return pageType;
    }

    public String getPrice() {
        return values[0];
    }

    public String getChange() {
        return values[1];
    }

    /**
     * The change rate with its % sign ("--" before any data).
     */
    public String getChangeRate() {
        return values[2].endsWith("%") || "--".equals(values[2]) ? values[2] : values[2] + "%";
    }

    public int getPriceColor() {
        return colors[0];
    }

    public int getDetailCount() {
        return DETAIL_IDS.length;
    }

    public String getDetailLabel(int index) {
        return DETAIL_LABELS[index];
    }

    /**
     * The value of a field of the row; volume and amount in 万 or 亿 when large.
     */
    public String getDetailValue(int index) {
        return index >= 4 ? HexinUtils.formatNumberStr(values[3 + index]) : values[3 + index];
    }

    public int getDetailColor(int index) {
        return colors[3 + index];
    }
}
