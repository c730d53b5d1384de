/*
 * Declares what column-scrolling code reads from a view: the scroll total and remaining amount,
 * column counts and width, the fixed count, whether it can scroll, and the scrollable view.
 */
package unnamed;

import android.view.View;

public interface ColumnScrollable {
	public int totalToScroll();
	public int availableToScroll();
	public int getScrollColumnCount();
	public View getScrollableView();
	public int getColumnWidth();
	public int getColumnCount();
	public boolean isCanScrollAble();
    public int getFixCount();
}
