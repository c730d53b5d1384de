/*
 * Callback that receives a scroll view together with an object id and a message code.
 */
package unnamed;

import com.evtanix.android.component.CurveHorizontalScrollView;

public interface CurveScrollPositionCallback {
    void onScrollPosition(CurveHorizontalScrollView view, int objectId, int message);
}
