/*
 * Refreshes the page on click: it reloads the holdings table with the page function id. It also
 * clears the stored price text and re-requests the current stock's data.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;

public class QueryClickListener3 implements View.OnClickListener {
    final RZRQBuyOrSellPage page;

    public QueryClickListener3(RZRQBuyOrSellPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (RZRQBuyOrSellPage.getChiCangTable(page) != null) {
            RZRQBuyOrSellPage.getChiCangTable(page).request(RZRQBuyOrSellPage.getFunctionId(page));
        }
        RZRQBuyOrSellPage.setCurrentPriceText(page, "");
        // With no current stock, only the table and the price text are refreshed.
        if (RZRQBuyOrSellPage.getCurrentStock(page) != null) {
            RZRQBuyOrSellPage.getStockView(page).addRequestToRealdataBuff();
            RZRQBuyOrSellPage.requestStockByInput(page, RZRQBuyOrSellPage.getCurrentStock(page).type);
        }
    }
}
