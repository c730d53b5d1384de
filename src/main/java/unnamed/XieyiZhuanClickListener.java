/*
 * Click handler for one XieyiZhuanAdapter row. It reads the item at its stored position, reports
 * the click, and sends request 5006 through MiddlewareProxy, carrying the stock's name and code.
 */
package unnamed;

import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;

class XieyiZhuanClickListener implements android.view.View.OnClickListener
{

        private final XieyiZhuanAdapter adapter;
        /**
         * Fixed at bind time. It indexes adapter.items when the click happens.
         */
        private final int position;
    
        XieyiZhuanClickListener(XieyiZhuanAdapter xieyizhuanadapter, int i)
        {
            adapter = xieyizhuanadapter;
            position = i;
        }
    
        @Override
        public void onClick(View view)
        {
        StockItem stockitem = (TodayTranToMarketItem)adapter.items.get(position);
        Logger.debug("TodayTranToMarketAdapter", (new StringBuilder("getView()_onClick():")).append(stockitem).toString());
        // A non-null item always passes the instanceof test, so only a null entry skips the
        // action.
        if (stockitem != null && (stockitem instanceof StockItem))
        {
            // The name is built as key + "." + (position+1) + "zuoshishang". Position 0 gives
            // "xieyizhuan.1zuoshishang".
            BehaviorReporter.reportAction(adapter.getKey().concat(".").concat((new StringBuilder()).append(position + 1).toString()).concat("zuoshishang"), new StockInfo2("5006"));
            ActionRequest2 actionrequest = new ActionRequest2(1, 5006);
            // Name and code are passed as a StockInfo here, where the make-market listener builds
            // a StockParam.
            StockInfo stockParam = new StockInfo(stockitem.getStockName(), stockitem.getStockCode());
            FrameActionBase frameactionbase = new FrameActionBase(1, stockParam);
            frameactionbase.prepare();
            actionrequest.setParam(frameactionbase);
            MiddlewareProxy.executorAction(actionrequest);
        }
        }
}
