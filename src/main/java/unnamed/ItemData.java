/*
 * Plain mutable record; the shown adapter reads only its text field.
 */
package unnamed;

public class ItemData {
	public String text;
	public boolean visible;
	public int startIndex;
	public int endIndex;
	public int offset;
	public int pageSize;
}
