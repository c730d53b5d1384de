package unnamed;

/**
 * One adjustable parameter of an indicator: its key, default and allowed range.
 */
public class ParamDef {
    public final String key;
    public final int defaultValue;
    public final int minValue;
    public final int maxValue;

    public ParamDef(String key, int defaultValue, int minValue, int maxValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }
}
