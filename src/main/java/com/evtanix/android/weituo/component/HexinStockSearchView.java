/*
 * Builds its own views in code: a single-line input, plus a popup holding a history label, one
 * result list and an empty-result tip. Searches run on a thread pool. Results return to the UI
 * thread through SearchViewHandler as messages that carry their keyword in a Bundle: what 2 for a
 * local cursor, 3 for a server list. The one result list switches among three adapters (history
 * log, local cursor, server list), which all share the same click listener. Static accessors
 * expose private state to the cooperating helper classes. Backgrounding and removal dismiss the
 * popup, and removal also drops pending messages and closes the cursor.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

import unnamed.DelayedSearchTask;
import unnamed.HexinKeyboard;
import unnamed.HttpClient2;
import unnamed.HttpResponse2;
import unnamed.ImeActionListener;
import unnamed.KeyboardBinding;
import unnamed.SearchItemClickListener2;
import unnamed.SearchLogAdapter;
import unnamed.SearchResultAdapter2;
import unnamed.SearchResultListener;
import unnamed.SearchTextWatcher2;
import unnamed.SearchTouchListener;
import unnamed.SearchViewHandler;
import unnamed.StockInfo;
import unnamed.ThreadPool;
import unnamed.ZxListAdapter;

/**
 * A stock code input with a drop-down of results: the search history while the input is empty,
 * the stocks of the local database matching the typed text (or, failing that, of the search
 * server), and the listener told which stock was picked, of the action key and of the back key.
 */
public class HexinStockSearchView extends LinearLayout implements SearchResultListener {

	private final EditText searchEdit;
	private final LinearLayout popupContent;
	private final TextView historyView;
	private final ListView resultListView;
	private final TextView emptyTipView;
	private final PopupWindow popupWindow;
	/**
	 * Bound to the main looper, so results sent from pool threads are handled on the UI thread.
	 */
	private final SearchViewHandler searchHandler = new SearchViewHandler(this, Looper.getMainLooper());
	private final SearchLogAdapter logAdapter;
	private final SearchResultAdapter2 cursorAdapter;
	private final ZxListAdapter serviceAdapter;
	private HexinKeyboard keyboard;
	private SearchItemClickListener2 listener;
	/**
	 * The keyword the shown results must match. Results carrying any other keyword are dropped by
	 * showCursorData and showServiceData.
	 */
	private String searchText = "";
	private String textBeforeChange = "";
	/**
	 * Neither flag is changed within this class; helpers read them through the accessors.
	 */
	private boolean remoteSearchOnly = false;
	private boolean showHistory = true;

	public HexinStockSearchView(Context context) {
		this(context, null);
	}

	public HexinStockSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		searchEdit = new EditText(context);
		searchEdit.setHint("股票代码/简拼");
		searchEdit.setSingleLine(true);
		searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
		addView(searchEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		popupContent = new LinearLayout(context);
		popupContent.setOrientation(VERTICAL);
		historyView = new TextView(context);
		historyView.setText("搜索历史");
		popupContent.addView(historyView);
		resultListView = new ListView(context);
		resultListView.setOnTouchListener(new SearchTouchListener(this));
		popupContent.addView(resultListView);
		emptyTipView = new TextView(context);
		emptyTipView.setText("没有找到相关股票");
		emptyTipView.setVisibility(GONE);
		popupContent.addView(emptyTipView);
		// The popup content is not a child of this layout; showPopup shows it anchored below the
		// input.
		popupWindow = new PopupWindow(popupContent, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The adapters start without data and are filled when their list is shown.
		logAdapter = new SearchLogAdapter(context, null);
		cursorAdapter = new SearchResultAdapter2(context, null, false);
		serviceAdapter = new ZxListAdapter(context);
	}

	// Accessors used by the view's text watcher, touch listener, handler and search task
	public static boolean isRemoteSearchOnly(HexinStockSearchView view) {
		return view.remoteSearchOnly;
	}

	public static boolean isShowHistory(HexinStockSearchView view) {
		return view.showHistory;
	}

	public static void setTextBeforeChange(HexinStockSearchView view, String text) {
		view.textBeforeChange = text;
	}

	public static String getSearchText(HexinStockSearchView view) {
		return view.searchText;
	}

	public static void setSearchText(HexinStockSearchView view, String text) {
		view.searchText = text;
	}

	public static SearchViewHandler getSearchHandler(HexinStockSearchView view) {
		return view.searchHandler;
	}

	public static View getHistoryView(HexinStockSearchView view) {
		return view.historyView;
	}

	public static ListView getResultListView(HexinStockSearchView view) {
		return view.resultListView;
	}

	public static TextView getEmptyTipView(HexinStockSearchView view) {
		return view.emptyTipView;
	}

	public static PopupWindow getPopupWindow(HexinStockSearchView view) {
		return view.popupWindow;
	}

	public static View getAnchorView(HexinStockSearchView view) {
		return view.searchEdit;
	}

	/**
	 * The search history in the drop-down, as shown while the input is empty.
	 */
	public static void showHistory(HexinStockSearchView view) {
		view.emptyTipView.setVisibility(GONE);
		view.historyView.setVisibility(VISIBLE);
		// The history cursor is queried again each time the history is shown.
		view.logAdapter.updateCursor(MiddlewareProxy.querySearchLog(10));
		view.resultListView.setAdapter(view.logAdapter);
		view.resultListView.setVisibility(VISIBLE);
		view.showPopup();
	}

	/**
	 * Searches off the UI thread: the local stock database first, the search server when it
	 * finds nothing.
	 */
	public static void requestSearchData(HexinStockSearchView view, String keyword) {
		ThreadPool.getInstance().execute(new DelayedSearchTask(view, keyword));
	}

	/**
	 * @return whether the local database has stocks matching the keyword; they are handed to the
	 *         UI thread
	 */
	public static boolean searchLocal(HexinStockSearchView view, String keyword) {
		// The query runs synchronously on the calling thread.
		Cursor cursor = view.cursorAdapter.runQueryOnBackgroundThread(keyword);
		// A null or empty cursor is closed here and reported as a miss, so only a cursor with rows
		// is handed to the UI thread.
		if (cursor == null || cursor.getCount() < 1) {
			if (cursor != null) {
				cursor.close();
			}
			return false;
		}
		// From here the UI side owns the cursor: showCursorData either installs it or closes it
		// when it is stale.
		view.sendResult(2, cursor, keyword);
		return true;
	}

	/**
	 * Asks the search server (the key GBK-encoded, the answer read in its charset, GBK when it names
	 * none, as StockSearch does); each answer line is "code|name|pinyin|market", the list goes to the
	 * UI thread, an empty one shows the empty tip.
	 */
	public static void searchRemote(HexinStockSearchView view, String keyword) {
		ArrayList<StockInfo> result = new ArrayList<StockInfo>();
		try {
			String url = String.format(view.getResources().getString(R.string.stock_search),
					java.net.URLEncoder.encode(keyword, "GBK"));
			// A null, non-200 or bodiless response, or any exception, leaves the list empty. The
			// list is still sent, so the empty tip appears.
			HttpResponse2 response = HttpClient2.request(url.trim(), null, false, 3000, 3000);
			if (response != null && response.code == 200 && response.body != null) {
				// Any charset other than UTF-8 is decoded as GBK.
				String charset = "utf-8".equalsIgnoreCase(response.charset) ? "UTF-8" : "GBK";
				for (String line : new String(response.body, charset).split("\n")) {
					String[] fields = line.trim().split("\\|");
					if (fields.length == 4) {
						// The fields are code, name, pinyin and market, so the constructor takes
						// the name first and the code second, and the pinyin is unused. For
						// example, "600000|Name|py|1" gives name Name, code 600000 and market 1.
						// Lines with any other field count are skipped.
						StockInfo stock = new StockInfo(fields[1], fields[0]);
						stock.marketId = fields[3];
						result.add(stock);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		view.sendResult(3, result, keyword);
	}

	private void sendResult(int what, Object result, String keyword) {
		// The keyword travels under bundle_key, so the UI side can compare it with the current
		// searchText.
		Message msg = searchHandler.obtainMessage(what, result);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key", keyword);
		msg.setData(bundle);
		searchHandler.sendMessage(msg);
	}

	public static void prepareResultList(HexinStockSearchView view) {
		view.historyView.setVisibility(GONE);
		view.resultListView.setVisibility(VISIBLE);
	}

	/**
	 * Results of an older keyword than the one in the input are dropped.
	 */
	public static void showCursorData(HexinStockSearchView view, Cursor cursor, String keyword) {
		// A null keyword never matches. A stale cursor is closed so it is not left open.
		if (keyword != null && keyword.equals(view.searchText)) {
			view.resultListView.setAdapter(view.cursorAdapter);
			view.cursorAdapter.updateCursor(cursor, keyword);
			view.emptyTipView.setVisibility(GONE);
			view.showPopup();
		} else if (cursor != null) {
			cursor.close();
		}
	}

	public static void showServiceData(HexinStockSearchView view, ArrayList result, String keyword) {
		if (keyword != null && keyword.equals(view.searchText)) {
			view.resultListView.setAdapter(view.serviceAdapter);
			view.serviceAdapter.setData(result, keyword);
			// Only the server path shows the empty tip, because searchLocal never sends an empty
			// cursor.
			view.emptyTipView.setVisibility(result == null || result.isEmpty() ? VISIBLE : GONE);
			view.showPopup();
		}
	}

	public static void refreshResult(HexinStockSearchView view) {
		// Only a BaseAdapter is refreshed; with no adapter set, nothing happens.
		if (view.resultListView.getAdapter() instanceof BaseAdapter) {
			((BaseAdapter) view.resultListView.getAdapter()).notifyDataSetChanged();
		}
	}

	private void showPopup() {
		// The popup is shown only if it is not already showing and the input is attached to a
		// window, since showAsDropDown needs the anchor's window token.
		if (!popupWindow.isShowing() && searchEdit.getWindowToken() != null) {
			popupWindow.showAsDropDown(searchEdit);
		}
	}

	public void setHexinStockSearchListener(SearchItemClickListener2 listener) {
		// The same listener goes to all three adapters, so a pick works whichever list is shown;
		// passing null detaches it from all of them.
		this.listener = listener;
		logAdapter.setListener(listener);
		cursorAdapter.setItemClickListener(listener);
		serviceAdapter.setItemClickListener(listener);
	}

	public void removeHexinStockSearchListener() {
		setHexinStockSearchListener(null);
	}

	public void initTheme() {
		searchEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		popupContent.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_column_bg));
	}

	public void saveSearchCode(String stockCode) {
		if (stockCode != null) {
			MiddlewareProxy.recordSearchLog(stockCode);
		}
	}

	public void setStockSearchViewRequestFocus() {
		searchEdit.requestFocus();
		// The history appears on focus only when it is enabled and the input is empty.
		if (showHistory && searchEdit.getText().length() == 0) {
			showHistory(this);
		}
	}

	/**
	 * The action key picks the first result, or the typed text when nothing was found; the back
	 * key goes to the listener.
	 */
	public void onForeground() {
		// The keyboard is built once and rebuilt only after it stops being valid, so repeated
		// foregrounds do not register it again.
		if (keyboard == null || !keyboard.isValid()) {
			keyboard = new HexinKeyboard(getContext());
			keyboard.addBinding(new KeyboardBinding(searchEdit, 0));
			keyboard.addKeyActionListener(new ImeActionListener() {
				@Override
				public void onImeAction(int keyCode, View view) {
					// Key code -101 picks a result, but only while a listener is set.
					if (keyCode == -101 && listener != null) {
						pickFirstResult();
					}
				}

				@Override
				public boolean onKeyEvent(View view, int keyCode, KeyEvent event) {
					// The back press is consumed only when the listener reports it handled the
					// press; otherwise false is returned.
					return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
							&& listener != null && listener.hexinStockOnKeyBack();
				}
			});
			MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
		}
	}

	private void pickFirstResult() {
		// Falls back to the typed text with no name and market 0 when the history list is shown or
		// the shown result adapter is empty.
		String code = searchText;
		String name = null;
		int market = 0;
		if (resultListView.getAdapter() == cursorAdapter && cursorAdapter.getCount() > 0) {
			code = cursorAdapter.getCodeAt(0);
			name = cursorAdapter.getNameAt(0);
			market = cursorAdapter.getMarketAt(0);
		} else if (resultListView.getAdapter() == serviceAdapter && serviceAdapter.getCount() > 0) {
			code = serviceAdapter.getCode(0);
			name = serviceAdapter.getName(0);
			market = serviceAdapter.getMarket(0);
		}
		listener.hexinStockOnImeAction(name, code, market);
	}

	public void clearPopupView() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void onBackGround() {
		clearPopupView();
		hideSoftKeyboard();
	}

	public void onRemove() {
		clearPopupView();
		// Pending result messages are dropped so no late search reaches the removed view. The
		// adapter's cursor is closed, and the keyboard is cleared so a later onForeground builds a
		// new one.
		searchHandler.removeCallbacksAndMessages(null);
		cursorAdapter.closeCursor();
		keyboard = null;
	}

	@Override
	public boolean hideSoftKeyboard() {
		// Returns false when no keyboard has been created.
		return keyboard != null && keyboard.hideKeyboard();
	}
}
