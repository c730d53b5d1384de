/*
 * Touch listener that hides the soft keyboard when the user drags the StockSearch result list.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.StockSearch;

public class SearchTouchListener2 implements View.OnTouchListener {

	final StockSearch search;
	
	public SearchTouchListener2(StockSearch search) {
		this.search = search;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		Logger.debug("StockSearch", "View.OnTouchListener() action=>" + action);
		if (v == StockSearch.getListView(search) && MotionEvent.ACTION_MOVE == action && StockSearch.getKeyboardManager(search) != null) {
			StockSearch.getKeyboardManager(search).hideKeyboard();
		}
		// Returns false so the list still gets the event and scrolls normally.
		return false;
	}

}
