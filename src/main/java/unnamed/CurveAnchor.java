package unnamed;

import android.view.MotionEvent;

/**
 * Handles the actions of the chart pieces anchored to it; the action is the piece's id.
 */
public interface CurveAnchor {
    void onAction(ChartComponent component, int action, MotionEvent event);
}
