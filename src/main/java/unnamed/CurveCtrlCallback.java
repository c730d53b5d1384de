package unnamed;

/**
 * Told of the events sent to a curve.
 */
public interface CurveCtrlCallback {
    void onEventAction(int type, CurveEvent event);
}
