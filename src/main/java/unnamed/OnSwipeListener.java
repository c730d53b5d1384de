/*
 * Callback pair for the start and end of a swipe, each given an int.
 */
package unnamed;

public abstract interface OnSwipeListener
{
  public abstract void onSwipeEnd(int paramInt);
  
  public abstract void onSwipeStart(int paramInt);
}
