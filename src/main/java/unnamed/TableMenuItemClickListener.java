/*
 * Forwards menu item clicks to the SimpleTable; returning true marks each click as consumed.
 */
package unnamed;

import android.view.MenuItem;

import com.evtanix.android.view.SimpleTable;

public class TableMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
	final SimpleTable table;

	public TableMenuItemClickListener(SimpleTable table) {
		this.table = table;
	}

	public boolean onMenuItemClick(MenuItem item) {
		table.onMenuItemSelected(item);
		return true;
	}
}
