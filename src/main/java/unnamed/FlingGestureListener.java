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
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        if (TouchInterceptor.getDragView(interceptor) != null) {

            // velocityX is the horizontal velocity in pixels per second. Only rightward flings faster
            // than 1000 count.
            if (velocityX > 1000) {
                // With the drag view's right edge at 300, the check below needs x > 200 (integer
                // division).
                Rect rect = TouchInterceptor.getTempRect(interceptor);
                TouchInterceptor.getDragView(interceptor).getDrawingRect(rect);
                // a fast fling over the right third removes the dragged item
                if (e2.getX() > rect.right * 2 / 3) {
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
