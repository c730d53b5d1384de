package unnamed;

import android.content.Context;
import android.widget.ListAdapter;

import com.evtanix.android.weituo.hkustrade.view.SwipeMenuListView;
import com.evtanix.android.weituo.hkustrade.view.SwipeMenuView;

/**
 * Routes menu creation and item clicks to the creator and listener of the owning
 * SwipeMenuListView.
 */
public class SwipeMenuListAdapter
  extends SwipeMenuAdapter
{
  final SwipeMenuListView listView;
  
  public SwipeMenuListAdapter(SwipeMenuListView paramSwipeMenuListView, Context paramContext, ListAdapter paramListAdapter)
  {
    super(paramContext, paramListAdapter);
    this.listView = paramSwipeMenuListView;
  }
  
  @Override
  public void createMenu(SwipeMenu paramSwipeMenu)
  {
    // Without a creator the menu is left as given.
    if (SwipeMenuListView.getMenuCreator(this.listView) != null) {
      SwipeMenuListView.getMenuCreator(this.listView).create(paramSwipeMenu);
    }
  }
  
  @Override
  public void onMenuItemAction(SwipeMenuView paramSwipeMenuView, SwipeMenu paramSwipeMenu, int paramInt)
  {
    // No listener counts as not consumed, so the menu still closes.
    boolean bool = false;
    if (SwipeMenuListView.getOnMenuItemClickListener(this.listView) != null)
    {
      int i = paramSwipeMenuView.getPosition();
      bool = SwipeMenuListView.getOnMenuItemClickListener(this.listView).onMenuItemClick(i, paramSwipeMenu, paramInt);
    }
    // close the open menu unless the click listener consumed the action
    if ((SwipeMenuListView.getTouchView(this.listView) != null) && (!bool)) {
      SwipeMenuListView.getTouchView(this.listView).smoothCloseMenu();
    }
  }
}
