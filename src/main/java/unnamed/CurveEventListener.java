/*
 * Turns every curve control event, whatever its type, into a re-measure request: it posts
 * WHAT_MEASURE to the surface view's handler, so measuring runs from that handler's queue and not
 * inside the callback.
 */
package unnamed;

import com.evtanix.android.component.curve.view.CurveSurfaceView;

public class CurveEventListener implements CurveCtrlCallback {

    final CurveSurfaceView surfaceView;

    public CurveEventListener(CurveSurfaceView view){
        this.surfaceView = view;
    }

    @Override
    public void onEventAction(int type, CurveEvent curveEvent) {
        Logger.debug("curveview","curveviewonEventAction:ok");
        surfaceView.handler.sendEmptyMessage(CurveSurfaceView.WHAT_MEASURE);
    }
}
