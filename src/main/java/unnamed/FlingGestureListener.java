package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evtanix.android.view.TouchInterceptor;

public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TouchInterceptor interceptor;

    public FlingGestureListener(TouchInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * While a drag view exists, every fling is consumed, even when nothing is removed. Without
     * one, the fling is passed on.
     */
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {

        if (TouchInterceptor.getDragView(interceptor) != null) {

            // arg2 is the horizontal velocity in pixels per second. Only rightward flings faster
            // than 1000 count.
            if (arg2 > 1000) {
                // With the drag view's right edge at 300, the check below needs x > 200 (integer
                // division).
                Rect localRect = TouchInterceptor.getTempRect(interceptor);
                TouchInterceptor.getDragView(interceptor).getDrawingRect(localRect);
                // a fast fling over the right third removes the dragged item
                if (arg1.getX() > localRect.right * 2 / 3) {
                    // Dragging stops before the remove callback runs. The flag then records that
                    // the item left by fling.
                    TouchInterceptor.stopDragging(interceptor);
                    TouchInterceptor.getRemoveListener(interceptor).remove(TouchInterceptor.getDragPosition(interceptor));
                    TouchInterceptor.setRemovedByFling(interceptor, true);
                }
            }
            return true;
        }
        return false;
    }
}
