package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed XML answer: the attributes of its root element, its rows (one per child element that
 * has child elements of its own, holding their texts and its attributes by name), and the texts of
 * all elements by tag name.
 */
public class ArrayDataStruct extends BaseDataStruct {

	private final Map attributes = new HashMap();
	private final List rows = new ArrayList();
	private final Map values = new HashMap();

	void putAttribute(String name, String value) {
		attributes.put(name, value);
	}

	void addRow(Map row) {
		rows.add(row);
	}

	void addValue(String name, String value) {
		List list = (List) values.get(name);
		if (list == null) {
			list = new ArrayList();
			values.put(name, list);
		}
		list.add(value);
	}

	/**
	 * @return the root attribute, or null
	 */
	public String getAttribute(String name) {
		return (String) attributes.get(name);
	}

	/**
	 * @return the texts of all elements with this tag in document order, else the root attribute
	 *         of that name as a single value, else null
	 */
	public String[] getValues(String name) {
		List list = (List) values.get(name);
		if (list != null) {
			return (String[]) list.toArray(new String[list.size()]);
		}
		String attr = getAttribute(name);
		return attr != null ? new String[] { attr } : null;
	}

	/**
	 * @return the first of getValues, or null
	 */
	public String getValue(String name) {
		String[] v = getValues(name);
		return v != null && v.length > 0 ? v[0] : null;
	}

	/**
	 * @return the field of every row, null where a row lacks it
	 */
	public String[] getColumn(String name) {
		String[] column = new String[rows.size()];
		for (int i = 0; i < column.length; i++) {
			column[i] = (String) ((Map) rows.get(i)).get(name);
		}
		return column;
	}

	public int getRowCount() {
		return rows.size();
	}

	/**
	 * @return the number of fields of the first row
	 */
	public int getColumnCount() {
		return rows.isEmpty() ? 0 : ((Map) rows.get(0)).size();
	}
}
