package unnamed;

/**
 * Lowest and highest value of the visible part of a curve and the reference value the scales
 * measure percentages against.
 */
public class ValueRange {
    private final double min;
    private final double max;
    private final double ref;

    public ValueRange(double min, double max, double ref) {
        this.min = min;
        this.max = max;
        this.ref = ref;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double getRef() {
        return ref;
    }

    /**
     * Vertical position of value inside a box from top to top + height; max is at the top.
     */
    public float toY(double value, float top, float height) {
        double span = max - min;
        if (span <= 0) {
            return top + height / 2;
        }
        return (float) (top + (max - value) * height / span);
    }
}
