/*
 * Text watcher for the stock search view that drives a debounced search. Before each change it
 * stores the old text, and after the change it stores the new text. For non-empty text it clears
 * and shows the result list, opens the dropdown popup, and posts a search message 500 ms later.
 * For empty text it shows history or hides the results.
 */
package unnamed;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.weituo.component.HexinStockSearchView;

public class SearchTextWatcher2 implements TextWatcher {
	private final HexinStockSearchView searchView;
	
	public SearchTextWatcher2(HexinStockSearchView owner){
		this.searchView = owner;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		HexinStockSearchView.setTextBeforeChange(searchView, s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
		HexinStockSearchView.setSearchText(searchView, s.toString());
		// Dropping any pending message 1 debounces typing. For example, typing "60" then "600"
		// within 500 ms leaves only the "600" search queued.
		HexinStockSearchView.getSearchHandler(searchView).removeMessages(1);
		if (HexinStockSearchView.getSearchText(searchView).length() > 0) {
			if (HexinStockSearchView.isShowHistory(searchView)) {
				HexinStockSearchView.getHistoryView(searchView).setVisibility(View.GONE);
			}
			// The old adapter is removed at once, so stale results are not shown while the new
			// search is pending.
			HexinStockSearchView.getResultListView(searchView).setAdapter(null);
			HexinStockSearchView.getResultListView(searchView).setVisibility(View.VISIBLE);
			Message msg = new Message();
			msg.what = 1;
			msg.obj = HexinStockSearchView.getSearchText(searchView);
			// SearchViewHandler case 1 compares msg.obj with the current text and skips the
			// request if the text changed meanwhile.
			HexinStockSearchView.getSearchHandler(searchView).sendMessageDelayed(msg, 500L);
			if (HexinStockSearchView.getPopupWindow(searchView) != null
					&& !HexinStockSearchView.getPopupWindow(searchView).isShowing()) {
				HexinStockSearchView.getPopupWindow(searchView).showAsDropDown(HexinStockSearchView.getAnchorView(searchView));
				HexinStockSearchView.getPopupWindow(searchView).update();
			}
		} else if (HexinStockSearchView.isShowHistory(searchView)) {
			HexinStockSearchView.showHistory(searchView);
		} else {
			if (HexinStockSearchView.getPopupWindow(searchView) != null
					&& HexinStockSearchView.getPopupWindow(searchView).isShowing()) {
				HexinStockSearchView.getPopupWindow(searchView).dismiss();
			}
			HexinStockSearchView.getResultListView(searchView).setAdapter(null);
			HexinStockSearchView.getResultListView(searchView).setVisibility(View.GONE);
			HexinStockSearchView.getEmptyTipView(searchView).setVisibility(View.GONE);
		}
	}

}
