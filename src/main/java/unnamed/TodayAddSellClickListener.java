/*
 * Click handler for one TodayZengfaAdapter row. It reads the item at its stored position, reports
 * the click, and sends request 2804 through MiddlewareProxy. The request opens a browser component
 * whose URL comes from a string-resource format filled with the stock code.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

class TodayAddSellClickListener implements android.view.View.OnClickListener
{

    private final TodayZengfaAdapter adapter;
    private final int position;

    /**
     * The position is captured at bind time. The item is read from the adapter's list only when
     * the click happens.
     */
    TodayAddSellClickListener(TodayZengfaAdapter todayzengfaadapter, int i)
    {
        adapter = todayzengfaadapter;
        position = i;
    }

    @Override
    public void onClick(View view)
    {
        TodayAddSellItem stockitem = (TodayAddSellItem)adapter.items.get(position);
        Logger.debug("TodayAddSell", (new StringBuilder("getView()_onClick():")).append(stockitem).toString());
        // Only a null entry skips the action. An item with missing fields still opens the page,
        // using "--" as the code.
        if (stockitem != null)
        {
            // For the "todayzengfa" key, a click at position 0 reports "todayzengfa.1.gonggao".
            BehaviorReporter.reportAction(adapter.getKey().concat(".").concat(String.valueOf(position + 1 + ".")).concat("gonggao"), new StockInfo2("2804"));
            // The resource string is used as a format with the stock code as its only argument.
            String url = String.format(HexinApplication.getInstance().getString(R.string.today_add_sell_click_listener_click), new Object[] {
                stockitem.getStockCode()
            });
            LinkInfo component = CommonBrowserLayout.createCommonBrowserEnity(HexinApplication.getInstance().getString(R.string.component), url);
            // Unlike the make-market listener, this request carries an ActionItem wrapping the
            // LinkInfo, not a stock parameter.
            TradeRequest actionrequest = new ActionRequest2(1, 2804);
            ActionItem actionitem = new ActionItem(19, component);
            actionrequest.setParam(actionitem);
            MiddlewareProxy.executorAction(actionrequest);
        }
    }
}
