/*
 * Row-position click callback; returning true stops SwipeMenuListAdapter from closing the open
 * menu.
 */
package unnamed;

public abstract interface OnMenuItemClickListener
{
  public abstract boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
