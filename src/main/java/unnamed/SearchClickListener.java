/*
 * Click listener for a StockSearch that logs every click. Only a click on the delete button runs
 * the search's delete action and reports the qingchusousuojilu behavior event.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.StockSearch;

public class SearchClickListener implements View.OnClickListener {

	final StockSearch search;
	
	public SearchClickListener(StockSearch search) {
		this.search = search;
	}

	@Override
	public void onClick(View v) {
		Logger.info("AM_SEARCHER", "onclick");
		if (v == StockSearch.getDeleteButton(search)) {
			search.performDeleteStockBtn();
			BehaviorReporter.reportText("qingchusousuojilu");
		}
	}

}
