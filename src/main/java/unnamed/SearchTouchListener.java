/*
 * Touch listener for the search result list that hides the soft keyboard on ACTION_MOVE (value 2),
 * that is, while the user scrolls. It returns false, so the list still receives the event and
 * scrolls normally.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.weituo.component.HexinStockSearchView;

/**
 * 搜索结果列表的touch 监听器，滑动时隐藏软键盘
 *
 */
public class SearchTouchListener implements View.OnTouchListener {
	private final HexinStockSearchView searchView;
	
	public SearchTouchListener(HexinStockSearchView searchView){
		this.searchView = searchView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int touchAction = event.getAction();
		if (v == HexinStockSearchView.getResultListView(searchView) && 2 == touchAction) {
			searchView.hideSoftKeyboard();
		}
		return false;
	}

}
