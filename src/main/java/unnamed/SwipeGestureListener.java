package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evtanix.android.weituo.hkustrade.view.SwipeMenuLayout;

public class SwipeGestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  final SwipeMenuLayout layout;
  
  public SwipeGestureListener(SwipeMenuLayout paramSwipeMenuLayout)
  {
    this.layout = paramSwipeMenuLayout;
  }
  
  @Override
  public boolean onDown(MotionEvent paramMotionEvent)
  {
    // Each new gesture starts with the fling flag cleared.
    SwipeMenuLayout.setFling(this.layout, false);
    return true;
  }
  
  @Override
  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    // Only a right-to-left move longer than the layout's minimum distance, with velocityX below
    // its maximum, sets the flag.
    if ((paramMotionEvent1.getX() - paramMotionEvent2.getX() > SwipeMenuLayout.getMinFlingDistance(this.layout)) && (paramFloat1 < SwipeMenuLayout.getMaxFlingVelocity(this.layout))) {
      SwipeMenuLayout.setFling(this.layout, true);
    }
    return super.onFling(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
  }
}
