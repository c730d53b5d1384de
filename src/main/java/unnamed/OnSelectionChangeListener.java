/*
 * Callback for selection changes, reported by position with high/low values or by id.
 */
package unnamed;

public interface OnSelectionChangeListener {
	public void onSelectedChange(int position, int high, int low);
	public void onSelectedIdChange(int id);
}
