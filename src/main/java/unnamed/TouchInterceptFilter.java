package unnamed;

import android.view.MotionEvent;

/**
 * Hook shaped like ViewGroup.onInterceptTouchEvent, taking one MotionEvent and returning a
 * boolean.
 */
public interface TouchInterceptFilter {
	boolean onInterceptTouchEvent(MotionEvent event);
}
