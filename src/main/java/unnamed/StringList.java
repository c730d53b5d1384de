package unnamed;

import java.util.ArrayList;

/**
 * An ordered list of entries: names and codes of a stock list, or the ids and items of a node.
 */
public class StringList {

	private final ArrayList items = new ArrayList();

	public void add(Object item) {
		items.add(item);
	}

	/**
	 * The entry as text; null outside the list.
	 */
	public String get(int index) {
		Object item = getItem(index);
		return item != null ? item.toString() : null;
	}

	/**
	 * The entry itself; null outside the list.
	 */
	public Object getItem(int index) {
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}

	public int indexOf(Object item) {
		return items.indexOf(item);
	}

	public int size() {
		return items.size();
	}
}
