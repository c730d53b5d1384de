/*
 * Keeps the StockSearch in step with the search box text. The old text is saved before each
 * change. After the change the keyword is updated, then either a debounced search is scheduled or
 * the search log is shown.
 */
package unnamed;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.component.StockSearch;

public class StockSearchTextWatcher implements TextWatcher {

	final StockSearch search;
	
	public StockSearchTextWatcher(StockSearch search) {
		this.search = search;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		StockSearch.setSourceTag(search, s.toString());
	}

	/**
	 * 根据文本框输入关键字更新UI
	 */
	@Override
	public void afterTextChanged(Editable s) {

		StockSearch.setKeyword(search, s.toString());
		// Removing pending code-1 messages before posting a new one debounces typing. Typing 6,
		// 60, 600 within 500 ms leaves only the 600 search, sent 500 ms after the last key.
		StockSearch.getHandler(search).removeMessages(1);
		if (StockSearch.getKeyword(search).length() > 0) {
			StockSearch.getSearchHintView(search).setVisibility(View.INVISIBLE);// 设置提示文字无效
			// 如果存在footerview则先移除掉footer
			StockSearch.getListView(search).removeFooterView(StockSearch.getFooterLayout(search));
			StockSearch.getListView(search).setVisibility(View.VISIBLE);

			// The keyword rides in msg.obj so the handler can drop the search if the text has
			// changed again by then.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = StockSearch.getKeyword(search);
			StockSearch.getHandler(search).sendMessageDelayed(msg, 500L);
		} else {

			// With empty text the list shows the search log. The footer is added only when the log
			// has entries and no footer is attached yet, so repeated clears never add it twice.
			if (StockSearch.getSearchLogAdapter(search)!=null && StockSearch.getSearchLogAdapter(search).getCount() > 0
					&& StockSearch.getListView(search).getFooterViewsCount() < 1) {
				StockSearch.getListView(search).addFooterView(StockSearch.getFooterLayout(search));
				StockSearch.getFooterLayout(search).setVisibility(View.VISIBLE);
			}
			StockSearch.getListView(search).setAdapter(StockSearch.getSearchLogAdapter(search));

			StockSearch.getSearchHintView(search).setVisibility(View.VISIBLE);// 设置提示文字有效
			StockSearch.showResultsOf(search);
		}
	}

}
