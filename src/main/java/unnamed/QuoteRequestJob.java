/*
 * Runs on the refresher's executor after its delay. It sends the price query through the
 * middleware with the page's function and query ids and the refresher's instance id, which may be
 * -1.
 */
package unnamed;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;
import com.evtanix.middleware.MiddlewareProxy;

class QuoteRequestJob implements Runnable {

    final BuyOrSellPriceRefresher owner;
    final String query;

    QuoteRequestJob(BuyOrSellPriceRefresher owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    public void run() {
        MiddlewareProxy.request(RZRQBuyOrSellPage.getFunctionId(this.owner.page), RZRQBuyOrSellPage.getQueryId(this.owner.page), this.owner.instanceId, this.query, true, false);
    }
}
