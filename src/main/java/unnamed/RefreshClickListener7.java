/*
 * Refresh button handler: it reports a refresh behavior event, then calls MiddlewareProxy.request
 * with 2151 and 1101, the stocks view's current request parameter and its extra.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.ykfx.YKYiQingCangStocks;
import com.evtanix.middleware.MiddlewareProxy;

public class RefreshClickListener7 implements View.OnClickListener {
    final YKYiQingCangStocks stocks;

    public RefreshClickListener7(YKYiQingCangStocks stocks) {
        this.stocks = stocks;
    }

    @Override
    public void onClick(View v) {
        BehaviorReporter.reportText("refresh");
        MiddlewareProxy.request(2151, 1101, stocks.getRequestParam(), YKYiQingCangStocks.getRequestExtra(stocks));
    }
}
