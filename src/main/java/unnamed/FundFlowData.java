package unnamed;

/**
 * Money flowing in and out of a stock today, by order size (super large, large, medium, small),
 * in the unit of the data.
 */
public class FundFlowData {
    public static final String[] NAMES = {"超大单", "大单", "中单", "小单"};

    protected final double[] inflow = new double[NAMES.length];
    protected final double[] outflow = new double[NAMES.length];
    protected int unit = 10000;

    public double getInflow(int index) {
        return inflow[index];
    }

    public double getOutflow(int index) {
        return outflow[index];
    }

    public int getUnit() {
        return unit;
    }

    public int getCount() {
        return NAMES.length;
    }
}
