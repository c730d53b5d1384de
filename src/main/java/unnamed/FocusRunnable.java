/*
 * Runnable that, when run, gives input focus to the search box of the StockSearch it was built
 * with.
 */
package unnamed;

import com.evtanix.android.component.StockSearch;

public class FocusRunnable implements Runnable {

	final StockSearch search;
	
	public FocusRunnable(StockSearch search) {
		this.search = search;
	}

	@Override
	public void run() {
		StockSearch.getSearchInput(search).requestFocus();
	}

}
