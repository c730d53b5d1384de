package unnamed;

import android.widget.AbsListView;

import com.evtanix.android.component.Level2TradeDetailComponent;

/**
 * Holds the target row until the list comes to rest. After one jump it removes itself, so later
 * scrolls are left alone.
 */
public class TradeDetailScrollListener implements AbsListView.OnScrollListener {
    final Level2TradeDetailComponent component;
    final int position;

    public TradeDetailScrollListener(Level2TradeDetailComponent component, int position) {
        this.component = component;
        this.position = position;
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Once scrolling stops, jump to the position and listen no longer
        if (scrollState == SCROLL_STATE_IDLE) {
            this.component.listView.setSelection(this.position);
            this.component.listView.setOnScrollListener(null);
        }
    }
}
