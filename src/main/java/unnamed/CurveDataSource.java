package unnamed;

/**
 * Supplies the values a chart shows for one position of its curve.
 */
public interface CurveDataSource {
    /**
     * Takes the position whose values are shown next.
     */
    void draw(int index, CurveObject curveObject);

    /**
     * The value of a quote field (e.g. 11 close, 7 open) at the current position, or null.
     */
    CurveItemData getItem(int id);
}
