/*
 * Callback reporting a move from one position to another position.
 */
package unnamed;

public interface OnPositionChangeListener {
	public void onPositionChanged(int from, int to);
}
