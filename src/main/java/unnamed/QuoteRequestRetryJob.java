/*
 * Scheduled by the refresher when an earlier executor was replaced. It sends the same middleware
 * request as QuoteRequestJob, using the page ids, the refresher's instance id and the query text.
 */
package unnamed;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;
import com.evtanix.middleware.MiddlewareProxy;

class QuoteRequestRetryJob implements Runnable {

    final BuyOrSellPriceRefresher owner;
    final String query;

    QuoteRequestRetryJob(BuyOrSellPriceRefresher owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    public void run() {
        MiddlewareProxy.request(RZRQBuyOrSellPage.getFunctionId(this.owner.page), RZRQBuyOrSellPage.getQueryId(this.owner.page), this.owner.instanceId, this.query, true, false);
    }
}
