/*
 * Runs one search for a keyword and picks the source in order. A special keyword goes to the
 * database adapter. Otherwise the server is asked if the last request did not fail and the network
 * is up. A local search runs when the server path is skipped or the request call returns false.
 */
package unnamed;

import com.evtanix.android.component.StockSearch;

public class SearchQueryRunnable implements Runnable {

	final StockSearch search;
	final String query;
	
	public SearchQueryRunnable(StockSearch search, String query) {
		this.search = search;
		this.query = query;
	}

	@Override
	public void run() {
		if (StockSearch.getDbSearchAdapter(search) != null && StockSearch.getDbSearchAdapter(search).isSpecialKeyword(query)) {
			StockSearch.getDbSearchAdapter(search).handleSpecialKeyword(query);
		} else if (!StockSearch.isRequestFailed(search) && NetworkUtils.isNetworkAvailable()) {
			boolean success = StockSearch.requestStockSearchOf(search, query, StockSearch.getRequestId(search));
			if (!success) {
				StockSearch.searchLocalOf(search, query);
			}
		} else {
			StockSearch.searchLocalOf(search, query);
		}
	}

}
