/*
 * Connects a swipe-menu list view to SwipeMenuAdapter. Row menus are filled by the list view's
 * menu creator, and item actions go to its click listener with the row position. After an action,
 * the list view's currently touched row closes its menu smoothly unless the listener returned
 * true.
 */
package unnamed;

import android.content.Context;
import android.widget.ListAdapter;

import com.evtanix.android.weituo.hkustrade.view.SwipeMenuListView;
import com.evtanix.android.weituo.hkustrade.view.SwipeMenuView;

public class SwipeMenuListAdapter
  extends SwipeMenuAdapter
{
  final SwipeMenuListView listView;
  
  public SwipeMenuListAdapter(SwipeMenuListView listView, Context context, ListAdapter adapter)
  {
    super(context, adapter);
    this.listView = listView;
  }
  
  @Override
  public void createMenu(SwipeMenu menu)
  {
    // Without a creator, the menu is left as it was passed in.
    if (SwipeMenuListView.getMenuCreator(this.listView) != null) {
      SwipeMenuListView.getMenuCreator(this.listView).create(menu);
    }
  }
  
  @Override
  public void onMenuItemAction(SwipeMenuView view, SwipeMenu menu, int index)
  {
    boolean consumed = false;
    if (SwipeMenuListView.getOnMenuItemClickListener(this.listView) != null)
    {
      int position = view.getPosition();
      consumed = SwipeMenuListView.getOnMenuItemClickListener(this.listView).onMenuItemClick(position, menu, index);
    }
    // close the open menu unless the click listener consumed the action
    if ((SwipeMenuListView.getTouchView(this.listView) != null) && (!consumed)) {
      SwipeMenuListView.getTouchView(this.listView).smoothCloseMenu();
    }
  }
}
