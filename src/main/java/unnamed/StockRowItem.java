package unnamed;

/**
 * One row of SearchResultAdapter: the stock's name (column 2103) and code (column 2102).
 */
public class StockRowItem {

	final SearchResultAdapter adapter;
	String name;
	String code;

	public StockRowItem(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Keeps the value of column 2103 (name) or 2102 (code); other columns are not shown.
	 */
	public void setValue(int columnId, String value) {
		if (columnId == 2103) {
			name = value;
		} else if (columnId == 2102) {
			code = value;
		}
	}
}
