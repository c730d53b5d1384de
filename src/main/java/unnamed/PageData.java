package unnamed;

import java.util.ArrayList;

/**
 * Stores items, index, and count as given, without checking them against each other.
 */
public class PageData {

	private ArrayList items;

	private int pageIndex;

	private int pageCount;

	public PageData() {
	}

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
}
