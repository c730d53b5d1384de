package unnamed;

import java.util.Hashtable;

/**
 * A control-value answer: values by control id. Each value is "label\nvalue", so callers read
 * the second line.
 */
public class QueryResponse extends ResponseData {

	private final Hashtable values = new Hashtable();

	public void put(int id, String value) {
		values.put(id, value);
	}

	/**
	 * @return the value of the control, or null when the answer has none
	 */
	public String getValue(int id) {
		return (String) values.get(id);
	}
}
