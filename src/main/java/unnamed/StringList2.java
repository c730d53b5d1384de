/*
 * Read-only view over a list of strings, with bounds-checked access and a fixed limit of 15.
 */
package unnamed;

import java.util.ArrayList;

public class StringList2 {
	private ArrayList items;
	
	public StringList2(ArrayList items) {
		this.items = items;
	}
	
	public String getItem(int position) {
		// Out-of-range positions, and every position when the list is null, return null.
		if (position < 0 || position >= getCount()) return null;
		return (String) items.get(position);
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}
	
	public int getLimit() {
		return 15;
	}
}
