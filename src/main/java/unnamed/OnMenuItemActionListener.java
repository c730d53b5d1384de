/*
 * Callback told which item index of a menu, shown in the given view, was acted on.
 */
package unnamed;

import com.evtanix.android.weituo.hkustrade.view.SwipeMenuView;

public abstract interface OnMenuItemActionListener
{
  public abstract void onMenuItemAction(SwipeMenuView view, SwipeMenu menu, int index);
}
