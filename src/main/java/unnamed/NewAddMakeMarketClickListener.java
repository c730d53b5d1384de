/*
 * Click handler for one make-market row. It reads the item at its stored position from the
 * adapter's list, reports the click, and sends request 5006 through MiddlewareProxy, carrying the
 * stock's name and code.
 */
package unnamed;

import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;

class NewAddMakeMarketClickListener implements android.view.View.OnClickListener
{

        private final NewAddMakeMarketAdapter adapter;
        /**
         * Fixed at bind time. It indexes adapter.items when the click happens, so it reads
         * whatever list the adapter holds at that moment.
         */
        private final int position;
    
        NewAddMakeMarketClickListener(NewAddMakeMarketAdapter adapter, int position)
        {
            this.adapter = adapter;
            this.position = position;
        }
    
        @Override
        public void onClick(View view)
        {
        StockItem stockItem = (NewAddMakeMarketItem)adapter.items.get(position);
        Logger.debug("NewAddMakeMarketAdapter", (new StringBuilder("getView()_onClick():")).append(stockItem).toString());
        // A non-null item always passes the instanceof test, so only a null entry skips the
        // action.
        if (stockItem != null && (stockItem instanceof StockItem))
        {
            // The name is built as key + "." + (position+1) + "." + "zuoshishang". Position 2
            // gives "newzuoshi.3.zuoshishang".
            BehaviorReporter.reportAction(adapter.getKey().concat(".").concat(String.valueOf(position + 1 + ".")).concat("zuoshishang"), new StockInfo2("5006"));
            ActionRequest2 actionRequest = new ActionRequest2(1, 5006);
            StockParam stockParam = new StockParam(stockItem.getStockName(), stockItem.getStockCode());
            FrameActionBase frameAction = new FrameActionBase(1, stockParam);
            // prepare runs before the frame action is attached and the request is executed.
            frameAction.prepare();
            actionRequest.setParam(frameAction);
            MiddlewareProxy.executorAction(actionRequest);
        }
        }
}
