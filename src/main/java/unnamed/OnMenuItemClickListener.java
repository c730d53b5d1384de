package unnamed;

public abstract interface OnMenuItemClickListener
{
  /**
   * Return true to keep the swipe menu open after the click.
   */
  public abstract boolean onMenuItemClick(int paramInt1, SwipeMenu paramSwipeMenu, int paramInt2);
}
