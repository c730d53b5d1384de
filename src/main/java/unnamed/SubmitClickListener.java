/*
 * Sends the order request and then resets the page. Market-price mode and normal mode use
 * different sub ids from the page's id tables, both indexed by the page index value. After the
 * request the stock view, current stock, dialog and both input fields are cleared.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;
import com.evtanix.middleware.MiddlewareProxy;

public class SubmitClickListener implements View.OnClickListener {
    final RZRQBuyOrSellPage page;

    public SubmitClickListener(RZRQBuyOrSellPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        RZRQBuyOrSellPage.getSubmitButton(page).setClickable(true);
        if (RZRQBuyOrSellPage.isMarketPriceMode(page)) {
            // The page index value must be in range for both the price query ids and the trade
            // ids.
            int priceModeSubId = RZRQBuyOrSellPage.getPriceQueryIds()[RZRQBuyOrSellPage.getPageIndexValue(page)];
            // Market-price mode adds the fixed request control parameter. Normal mode sends an
            // empty string.
            MiddlewareProxy.request(RZRQBuyOrSellPage.getFunctionId(page), priceModeSubId, page.getQueueId(), "reqctrl=5122");
        } else {
            MiddlewareProxy.request(RZRQBuyOrSellPage.getFunctionId(page), RZRQBuyOrSellPage.getTradeIds()[RZRQBuyOrSellPage.getPageIndexValue(page)], page.getQueueId(), "");
        }
        // The reset runs right after the request is issued, without waiting for any answer.
        RZRQBuyOrSellPage.clearStockView(page);
        page.clear(true);
        RZRQBuyOrSellPage.setCurrentStock(page, (StockInfo) null);
        if (RZRQBuyOrSellPage.getDialog(page) != null) {
            RZRQBuyOrSellPage.getDialog(page).dismiss();
        }
        // Passing null to setText leaves the field empty.
        RZRQBuyOrSellPage.getQuantityEdit(page).setText(null);
        RZRQBuyOrSellPage.getPriceEdit(page).setText(null);
    }
}
