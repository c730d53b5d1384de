/*
 * Resets a draggable list item's sorting to its configured default. It hides the sort tip, clears
 * the sort state, sets order 1 and the column config's sort id, requests a sort with that config's
 * key, and clears the header's drawables.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.DragableListViewItemExt;

public class DragItemResetClickListener implements View.OnClickListener {
        private final DragableListViewItemExt item;

        public DragItemResetClickListener(DragableListViewItemExt item) {
            this.item = item;
        }

    public void onClick(View v) {
        DragableListViewItemExt.getSortTipView(item).setVisibility(View.INVISIBLE);
        DragableListViewItemExt.setSortState(item, 0);
        DragableListViewItemExt.setSortOrder(item, 1);
        DragableListViewItemExt.setSortId(item,DragableListViewItemExt.getColumnConfig(item).getSortId());
        DragableListViewItemExt.requestSort(item, 55, DragableListViewItemExt.getColumnConfig(item).sortKey);
        // The callback is optional; without one, only the local sort request is made.
        if (DragableListViewItemExt.getRequestCallback(item) != null) {
            DragableListViewItemExt.getRequestCallback(item).defaultRequest();
        }
        ((TextView) DragableListViewItemExt.getSortHeaderView(item)).setCompoundDrawables(null, null, null, null);
    }
    }
