package unnamed;

/**
 * How a chart piece is sized and placed inside the group that holds it. width and height are a
 * size in pixels or -1 (fill the group) / -2 (fit the content); when several pieces fill the
 * same direction they share the space by weight.
 */
public class CurveLayoutParams {
    public int width = -1;
    public int height = -2;
    public int weight;
    public int gravity;
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    /** Placed at the right end of a row. */
    public boolean alignRight;
    /** Centred across the row or column. */
    public boolean centered;
    /** Placed in the same row as its siblings. */
    public boolean inline;
    /** Keeps its height when the column is short of space. */
    public boolean fixedHeight;
    /** Keeps its width when the row is short of space. */
    public boolean fixed;
    /** Stretches its content to its box instead of keeping its own size. */
    public boolean stretch;
    /** Drawing order among siblings; higher is drawn later, on top. */
    public int zOrder;
    /** Rotation of the content in degrees. */
    public int rotation;
}
