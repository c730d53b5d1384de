/*
 * Dispatches page work by message code on the handler's thread: quote data, trade results, error
 * dialogs, a toast, stock requests and the two sources of search results. Each code needs msg.obj
 * of a fixed type, or the cast throws. Codes 3, 6 and 7 reset the page in different degrees before
 * requesting the stock named by msg.obj.
 */
package unnamed;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

public class PageHandler2 extends Handler {
    final RZRQBuyOrSellPage page;

    public PageHandler2(RZRQBuyOrSellPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                RZRQBuyOrSellPage.applyQuoteData(page, (QueryResponse) msg.obj);
                return;
            case 2:
                RZRQBuyOrSellPage.showTradeResult(page, (DialogMessage) msg.obj);
                return;
            case 3:
                // Clears the page, shows the code in the stock field if it exists, then requests
                // that stock.
                page.clear(true);
                if (RZRQBuyOrSellPage.getStockCodeEdit(page) != null) {
                    RZRQBuyOrSellPage.getStockCodeEdit(page).setText((String) msg.obj);
                }
                RZRQBuyOrSellPage.requestStockByInput(page, (String) msg.obj);
                return;
            case 4:
                RZRQBuyOrSellPage.showErrorDialog(page, (TradeStateHolder) msg.obj);
                return;
            case 5:
                // Shows the toast for 4000 and passes 1 as the last argument.
                ToastMaker.makeText(page.getContext(), page.getContext().getResources().getString(R.string.rzrq_direct_repay_ticket_toast), 4000, 1).show();
                return;
            case 6:
                // Like code 3, but it first restores the search panel and also drops focus.
                RZRQBuyOrSellPage.restoreSearchPanel(page, true);
                page.clear(true);
                page.clearFocus();
                if (RZRQBuyOrSellPage.getStockCodeEdit(page) != null) {
                    RZRQBuyOrSellPage.getStockCodeEdit(page).setText((String) msg.obj);
                }
                RZRQBuyOrSellPage.requestStockByInput(page, (String) msg.obj);
                return;
            case 7:
                // The panel is restored with false and clear gets false; the stock field text is
                // left unchanged.
                RZRQBuyOrSellPage.restoreSearchPanel(page, false);
                page.clear(false);
                RZRQBuyOrSellPage.requestStockByInput(page, (String) msg.obj);
                return;
            case 8:
                // Matches the delayed what-8 message the search text watcher posts. For example, a
                // search queued for "ab" is dropped if the last text is now "abc".
                Logger.log("AM_SEARCHER", "RZRQBuyOrSellPage HANDLER_REQUEST_DATA");
                // only search if the text has not changed since the request was queued
                if (RZRQBuyOrSellPage.getLastSearchText(page) != null && RZRQBuyOrSellPage.getLastSearchText(page).equals((String) msg.obj)) {
                    RZRQBuyOrSellPage.searchStockOnline(page, RZRQBuyOrSellPage.getLastSearchText(page));
                    return;
                }
                return;
            case 9:
                Logger.log("AM_SEARCHER", "RZRQBuyOrSellPage HANDLER_SHOW_CURSOR_DATA");
                // The search query string comes from the message bundle under "bundle_key", not
                // from msg.obj.
                RZRQBuyOrSellPage.showSearchCursorResults(page, (Cursor) msg.obj, msg.getData().getString("bundle_key"));
                return;
            case 10:
                Logger.log("AM_SEARCHER", "RZRQBuyOrSellPage HANDLER_SHOW_SERVICE_DATA");
                // An online result list arrives as a raw ArrayList and is passed on without
                // checking its contents.
                ArrayList info = (ArrayList) msg.obj;
                RZRQBuyOrSellPage.showServiceData(page, info, msg.getData().getString("bundle_key"));
                return;
            default:
                return;
        }
    }
}
