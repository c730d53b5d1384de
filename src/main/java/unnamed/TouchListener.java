/*
 * Callback that receives a MotionEvent and returns nothing.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchListener {
	public void onTouch(MotionEvent ev);
}
