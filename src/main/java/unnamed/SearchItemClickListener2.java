package unnamed;

/**
 * Told which stock of a search result list was tapped.
 */
public interface SearchItemClickListener2 {
	void hexinStockSearchOnItemClick(String stockName, String stockCode, int market);
}
