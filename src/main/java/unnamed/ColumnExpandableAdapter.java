/*
 * Feeds a ColumnDragableExpandableListViewTable's dataModels array to an expandable list: each
 * array slot is one group, and that model's rows are its children. Counts and items are read
 * straight from the table on every call, so replacing dataModels and notifying is enough to
 * refresh the list. The table builds both group and child views, and child rows are then scrolled
 * to the table's shared horizontal offset.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.evtanix.android.component.ColumnDragableExpandableListViewTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.plat.android.R;

public class ColumnExpandableAdapter extends BaseExpandableListAdapter
{
    final ColumnDragableExpandableListViewTable table;

    public ColumnExpandableAdapter(ColumnDragableExpandableListViewTable table)
    {
        this.table = table;
    }

    public int getGroupCount()
    {
        return table.dataModels != null ? table.dataModels.length : 0;
    }

    /**
     * A missing array, an out-of-range group or an empty slot gives zero children, for example
     * before a group's data has arrived.
     */
    public int getChildrenCount(int groupPosition)
    {
        if (table.dataModels == null || groupPosition >= table.dataModels.length || table.dataModels[groupPosition] == null)
            return 0;
        else
        	return table.dataModels[groupPosition].rowCount;
    }

    public Object getGroup(int groupPosition)
    {
        return  table.dataModels == null || groupPosition >= table.dataModels.length ? null : table.dataModels[groupPosition];
    }

    public Object getChild(int groupPosition, int childPosition)
    {

        // Returns the value row for the child. It returns null when the array is missing, the
        // group index is out of range, or the group has fewer value rows than childPosition+1.
        return  table.dataModels != null && groupPosition < table.dataModels.length && table.dataModels[groupPosition].values != null && table.dataModels[groupPosition].values.length > childPosition ? table.dataModels[groupPosition].values[childPosition] : null;
    }

    public long getGroupId(int groupPosition)
    {
        return  groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    public boolean hasStableIds()
    {
        return  false;
    }

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parentView) {
		// For a new view the table may supply its own group view, which is returned as built
		// without going through updateGroupView.
		if ((convertView == null)) {
			convertView = table.getGroupView(groupPosition, isExpanded, convertView, parentView);
			if(convertView==null)
				convertView = LayoutInflater.from(table.getContext()).inflate(R.layout.column_listview_group_item, null);
			else
				return convertView;
		}
		// Only the inflated default layout and recycled views reach this point, where the table
		// fills them for this group and its expanded state.
		table.updateGroupView(groupPosition, isExpanded, convertView, parentView);
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parentView) {
        Logger.debug("AM_HQ_TABLE", "ColumnDragableExpandableListViewTable getView groupPosition = " + groupPosition + "   childposition = " +childPosition);
        
		  View childView;
		  // When the group indicator is shown, the table builds the child row itself. Otherwise
		  // the static list-item builder is used with the same data models.
		  if(table.isShowGroupIndicator()){
			  childView = table.createChildView(groupPosition, childPosition, isLastChild, convertView, parentView, table.dataModels);
		  } else {
			  childView = ColumnDragableExpandableListViewTable.getListItemView(table, groupPosition, childPosition, isLastChild, convertView, parentView, table.dataModels);
		  }
		  	// A recycled row may carry an old horizontal offset, so each draggable row is scrolled
		  	// to the table's current offset to keep its columns aligned. The row's own vertical
		  	// offset is kept.
		  	if (childView instanceof DragableListViewItem)
	        {
		  		int moveItemScrollX = table.getListMoveItemScrollX();
		  		View view = ((DragableListViewItem) childView).getScrollableView();
		  		if (moveItemScrollX != view.getScrollX())
		  		{
					view.scrollTo(moveItemScrollX, childView.getScrollY());
		  		}
	        }
		  return childView;
	}        
	
    public boolean isChildSelectable(int groupPosition,
            int childPosition) {
        return true;
    }
    

}
