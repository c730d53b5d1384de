/*
 * Handler that turns StockSearch messages into UI work. Code 1 runs a delayed search, 2 shows
 * database cursor results, 3 shows server results, and 4 shows the empty state. Any other code is
 * ignored.
 */
package unnamed;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.StockSearch;

import java.util.ArrayList;

public class StockSearchHandler extends Handler {

	final StockSearch search;
	
	public StockSearchHandler(StockSearch search) {
		super();
		this.search = search;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Logger.info("AM_SEARCHER", "StockSearch HANDLER_REQUEST_DATA");
			// The search runs only if the keyword in the message still equals the current keyword.
			// Requests queued for text the user has since changed are dropped.
			if (StockSearch.getKeyword(search) != null && StockSearch.getKeyword(search).equals((String) msg.obj)) {
				StockSearch.requestSearchOf(search, StockSearch.getKeyword(search));
			}
			break;
		case 2:
			Logger.info("AM_SEARCHER", "StockSearch HANDLER_SHOW_CURSOR_DATA");
			StockSearch.showResultsOf(search);
			// Both result kinds carry a key string in the message Bundle under bundle_key, which
			// is passed along with the data.
			StockSearch.showDbDataOf(search, (Cursor) msg.obj, msg.getData().getString("bundle_key"));
			break;
		case 3:
			Logger.info("AM_SEARCHER", "StockSearch HANDLER_SHOW_SERVICE_DATA");
			StockSearch.showResultsOf(search);
			ArrayList stocks = (ArrayList) msg.obj;
			StockSearch.showServiceDataOf(search, stocks, msg.getData().getString("bundle_key"));
			break;
		case 4:
			StockSearch.showEmptyOf(search);
			break;
		default:
			break;
		}
	}
	
}
