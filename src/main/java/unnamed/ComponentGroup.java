package unnamed;

/**
 * A plain row (or, with orientation 1, column) of chart pieces.
 */
public class ComponentGroup extends CurveParent {
    private boolean fillParent;

    /**
     * Makes the group take the whole width offered, whatever its layout params say.
     */
    public void setFillParent(boolean fillParent) {
        this.fillParent = fillParent;
    }

    @Override
    protected void onMeasure(int measuredWidth, int measuredHeight) {
        super.onMeasure(measuredWidth, measuredHeight);
        if (fillParent) {
            measureWidth = measuredWidth;
        }
    }
}
