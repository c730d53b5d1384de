/*
 * On a theme change, reapplies the table's theme and then re-initialises its list header's theme,
 * skipping the header when the table has none.
 */
package unnamed;

import com.evtanix.android.component.ColumnDragableExpandableListViewTable;

public class ColumnThemeListener implements ThemeChangeListener
{
    final ColumnDragableExpandableListViewTable table;

    public ColumnThemeListener(ColumnDragableExpandableListViewTable table) {
        this.table = table;
    }

    @Override
    public void notifyThemeChanged()
    {
    	table.applyTheme();
    	if(ColumnDragableExpandableListViewTable.getListHeader(table)!=null){
    		ColumnDragableExpandableListViewTable.getListHeader(table).initTheme();
    	}
    }
}
