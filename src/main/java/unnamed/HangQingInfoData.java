package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * The quote fields of a stock's market box, as label, value and value colour. Mode 3 (an index)
 * has no price limits; other modes show the stock fields.
 */
public class HangQingInfoData {
    private static final int[] STOCK_IDS = {7, 6, 8, 9, 13, 19, 69, 70};
    private static final String[] STOCK_LABELS = {"今开", "昨收", "最高", "最低", "成交量", "成交额", "涨停", "跌停"};
    private static final int[] INDEX_IDS = {7, 6, 8, 9, 13, 19};
    private static final String[] INDEX_LABELS = {"今开", "昨收", "最高", "最低", "成交量", "成交额"};

    private final int[] ids;
    private final String[] labels;
    private final String[] values;
    private final int[] colors;

    public HangQingInfoData(int mode) {
        ids = mode == 3 ? INDEX_IDS : STOCK_IDS;
        labels = mode == 3 ? INDEX_LABELS : STOCK_LABELS;
        values = new String[ids.length];
        colors = new int[ids.length];
    }

    /**
     * Shows "--" for every field.
     */
    public void initialize() {
        for (int i = 0; i < values.length; i++) {
            values[i] = "--";
            colors[i] = 0;
        }
    }

    /**
     * Takes the first value and colour of each field; false when the answer has none of them.
     */
    public boolean parse(StuffTableStruct table) {
        initialize();
        boolean found = false;
        for (int i = 0; i < ids.length; i++) {
            String[] texts = table.getStringArray(ids[i]);
            int[] ints = table.getIntArray(ids[i]);
            if (texts != null && texts.length > 0 && texts[0] != null) {
                values[i] = texts[0];
                colors[i] = ints != null && ints.length > 0 ? ints[0] : 0;
                found = true;
            }
        }
        return found;
    }

    public int getCount() {
        return ids.length;
    }

    public String getLabel(int index) {
        return labels[index];
    }

    public String getValue(int index) {
        return values[index];
    }

    public int getColor(int index) {
        return colors[index];
    }
}
