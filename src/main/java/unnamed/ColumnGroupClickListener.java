/*
 * Group-click handler for the table's expandable list that toggles a group between expanded and
 * collapsed, but only while the table's sort arrow is visible.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.evtanix.android.component.ColumnDragableExpandableListViewTable;

public class ColumnGroupClickListener implements ExpandableListView.OnGroupClickListener
{
    final ColumnDragableExpandableListViewTable table;

	public ColumnGroupClickListener(ColumnDragableExpandableListViewTable table) {
		this.table = table;
	}

	@Override
	public boolean onGroupClick(ExpandableListView listView, View view, int groupPosition, long id)
    {
        if (table.isSortArrowVisible())
        {
            if (!ColumnDragableExpandableListViewTable.getListView(table).isGroupExpanded(groupPosition))
                ColumnDragableExpandableListViewTable.getListView(table).expandGroup(groupPosition);
            else
				ColumnDragableExpandableListViewTable.getListView(table).collapseGroup(groupPosition);
        }
        // Always returning true consumes the click, so while the sort arrow is hidden, tapping a
        // group neither expands nor collapses it.
        return true;
    }
}
