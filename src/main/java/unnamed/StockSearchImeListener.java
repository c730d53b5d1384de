/*
 * Forwards every IME action, with its action id and view, to the StockSearch's
 * handleOnImeActionEvent.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.StockSearch;

public class StockSearchImeListener extends ImeActionListener {

	final StockSearch search;
	
	public StockSearchImeListener(StockSearch search) {
		this.search = search;
	}

	@Override
	public void onImeAction(int actionId, View v) {
		search.handleOnImeActionEvent(actionId, v);
	}

}
