package unnamed;

/**
 * One series of a curve, a value per point.
 */
public class CurveDataColumn {
    private final double[] values;

    public CurveDataColumn(double[] values) {
        this.values = values;
    }

    public double[] getValues() {
        return values;
    }
}
