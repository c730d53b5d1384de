package unnamed;

/**
 * Told which stock of a search result list was tapped, and (by the stock search view) of the
 * keyboard's action key and the back key in its input.
 */
public interface SearchItemClickListener2 {
	void hexinStockSearchOnItemClick(String stockName, String stockCode, int market);

	void hexinStockOnImeAction(String stockName, String stockCode, int market);

	boolean hexinStockOnKeyBack();
}
