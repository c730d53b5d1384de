/*
 * Forwards every child click of an expandable list to the table's onExpandableListViewItemClick
 * with the same arguments.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.evtanix.android.component.ColumnDragableExpandableListViewTable;

public class ColumnChildClickListener implements ExpandableListView.OnChildClickListener 
{
final ColumnDragableExpandableListViewTable table;

   public ColumnChildClickListener(ColumnDragableExpandableListViewTable table) {
		this.table = table;
	}

    @Override
    public boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id)
    {
		table.onExpandableListViewItemClick(listView, view, groupPosition,
                childPosition, id);
        // Returning true marks the click as handled, so the list does no default child-click
        // handling of its own.
        return  true;
    }
}
