/*
 * Callback receiving an item's state code, display text and visibility flag.
 */
package unnamed;

public interface OnItemStateChangeListener {
	public void onItemStateChanged(int state, String display, boolean visible);
}
