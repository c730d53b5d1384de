/*
 * Handler for the stock search view, running on the looper it is given. It dispatches on msg.what:
 * 1 requests data for a search text, 2 shows a Cursor result, 3 shows a server ArrayList result,
 * and 4 refreshes. Cases 2 and 3 reset the result list first and pass the "bundle_key" string from
 * the message bundle. Other codes do nothing.
 */
package unnamed;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.HexinStockSearchView;

import java.util.ArrayList;

/**
 * 搜索对话框的 handler，处理游标和返回数据
 *
 */
public class SearchViewHandler extends Handler {
	private final HexinStockSearchView searchView;
	
     public SearchViewHandler(HexinStockSearchView searchView, Looper looper){
		super(looper);
		this.searchView = searchView;
	}
	
    @Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Logger.log("AM_SEARCHER",
					"HexinStockSearchView HANDLER_REQUEST_DATA");
			// The request runs only if msg.obj still equals the current search text, so a search
			// queued for older text is ignored.
			if (HexinStockSearchView.getSearchText(searchView) != null
					&& HexinStockSearchView.getSearchText(searchView).equals(
							((String) msg.obj)))
				HexinStockSearchView.requestSearchData(searchView, HexinStockSearchView
						.getSearchText(searchView));
			break;
		case 2:
			Logger.log("AM_SEARCHER",
					"HexinStockSearchView HANDLER_SHOW_CURSOR_DATA");
			HexinStockSearchView.prepareResultList(searchView);
			// The Cursor arrives as msg.obj, and its key travels separately in the message data
			// bundle.
			HexinStockSearchView.showCursorData(searchView, (Cursor) msg.obj, msg.getData()
					.getString("bundle_key"));
			break;
		case 3:
			Logger.log("AM_SEARCHER",
					"HexinStockSearchView HANDLER_SHOW_SERVICE_DATA");
			HexinStockSearchView.prepareResultList(searchView);
			ArrayList result = (ArrayList) msg.obj;
			HexinStockSearchView.showServiceData(searchView, result, msg.getData()
					.getString("bundle_key"));
			break;
		case 4:
			HexinStockSearchView.refreshResult(searchView);
			break;
		}
	}
    
}
