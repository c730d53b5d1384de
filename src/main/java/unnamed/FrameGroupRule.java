/*
 * One parsed group: a list of key/value entries, created on the first addItem and searched
 * linearly by key or by value. Duplicate keys are kept and the first one wins. A rule with no
 * items returns 0 or false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

class FrameGroupRule {
	
	private ArrayList items;
	final FrameGroupConfig owner;

	FrameGroupRule(FrameGroupConfig framegroupconfig) {
		owner = framegroupconfig;
	}

	public void addItem(short key, int value) {
		if (items == null)
			items = new ArrayList(7);
		
		FrameGroupEntry item = new FrameGroupEntry(owner,key, value);
		items.add(item);
	}
	
	public int getValueByKey(short key) {
		int value = 0;
		
		if (items == null)
			return value;
		
		FrameGroupEntry item;
		Iterator iter = items.iterator();
		while (iter.hasNext()) {
			item = (FrameGroupEntry) iter.next();
			// Returns the first entry's value for the key, so a later duplicate is never reached.
			if (item != null && item.key == key) {
				value = item.value;
				break;
			}
		}
		
		return value;
	}
	
	public boolean containsValue(int value) {
		if (items == null)
			return false;
		
		FrameGroupEntry item;
		Iterator iter = items.iterator();
		while (iter.hasNext()) {
			item = (FrameGroupEntry) iter.next();
			if (item != null && item.value == value) {
				return true;
			}
		}
		
		return false;
	}
}
