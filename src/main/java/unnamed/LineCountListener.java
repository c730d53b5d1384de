/*
 * Callback that receives a changed line count.
 */
package unnamed;

public interface LineCountListener {

	void onLineCountChanged(int lineCount);
}
