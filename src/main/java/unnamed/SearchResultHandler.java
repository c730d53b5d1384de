/*
 * Runs adapter work on the thread that owns this handler: it shows a toast when the adapter is
 * enabled, opens the function menu, or redraws the rows after a self-stock change.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Handles UI messages for the search result adapter.
 */
class SearchResultHandler extends Handler {
	static final int MSG_FUNCTION_TEST = 1;
	static final int MSG_SHOW_TOAST = 4;
	static final int MSG_UPDATE_STOCK_ICON = 5;

	final SearchResultAdapter2 adapter;

	SearchResultHandler(SearchResultAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_SHOW_TOAST:
			if (adapter.enabled) {
				// A payload that is not a String gives a null toast text.
				SearchResultAdapter2.doShowToast(adapter, msg.obj instanceof String ? (String) msg.obj : null);
			}
			break;
		case MSG_FUNCTION_TEST:
			adapter.showFunctionItemsDialog();
			break;
		case MSG_UPDATE_STOCK_ICON:
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
