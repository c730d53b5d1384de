/*
 * Gesture callback that clears a SwipeMenuLayout's fling flag at the start of each gesture and
 * sets it in onFling for a long enough leftward move.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evtanix.android.weituo.hkustrade.view.SwipeMenuLayout;

public class SwipeGestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  final SwipeMenuLayout layout;
  
  public SwipeGestureListener(SwipeMenuLayout layout)
  {
    this.layout = layout;
  }
  
  @Override
  public boolean onDown(MotionEvent e)
  {
    SwipeMenuLayout.setFling(this.layout, false);
    // Returning true lets GestureDetector keep delivering the rest of the gesture, onFling
    // included.
    return true;
  }
  
  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    // Leftward distance is start x minus end x, e.g. 300 - 100 = 200, which must exceed the layout
    // minimum.
    if ((e1.getX() - e2.getX() > SwipeMenuLayout.getMinFlingDistance(this.layout)) && (velocityX < SwipeMenuLayout.getMaxFlingVelocity(this.layout))) {
      SwipeMenuLayout.setFling(this.layout, true);
    }
    return super.onFling(e1, e2, velocityX, velocityY);
  }
}
