package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * Reads the fund flow answer: one row per order size, inflow in column 34319 and outflow in column
 * 34320 (yuan). The amounts are kept in 万 or, when one reaches 1亿, in 亿.
 */
public class FundFlowParser extends FundFlowData {
    public static final int ID_INFLOW = 34319;
    public static final int ID_OUTFLOW = 34320;

    /**
     * @return the unit the amounts are now in
     */
    public int parse(StuffTableStruct table) {
        String[] in = table.getStringArray(ID_INFLOW);
        String[] out = table.getStringArray(ID_OUTFLOW);
        double max = 0;
        for (int i = 0; i < getCount(); i++) {
            inflow[i] = value(in, i);
            outflow[i] = value(out, i);
            max = Math.max(max, Math.max(Math.abs(inflow[i]), Math.abs(outflow[i])));
        }
        unit = max >= 100000000 ? 100000000 : 10000;
        for (int i = 0; i < getCount(); i++) {
            inflow[i] /= unit;
            outflow[i] /= unit;
        }
        return unit;
    }

    private static double value(String[] texts, int index) {
        try {
            return texts != null && index < texts.length ? Double.parseDouble(texts[index]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
