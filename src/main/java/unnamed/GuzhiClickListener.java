/*
 * On click, reports a page tag built from the tab, stock code and market, then opens frame 2210
 * for the captured stock.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.GuzhiPage;
import com.evtanix.middleware.MiddlewareProxy;

class GuzhiClickListener implements View.OnClickListener {
    final GuzhiPageAdapter owner;
    final int tabId;
    final String stockCode;
    final int marketType;
    final String stockName;

    GuzhiClickListener(GuzhiPageAdapter owner, int tabId,
                              String stockCode, int marketType, String stockName) {
        this.owner = owner;
        this.tabId = tabId;
        this.stockCode = stockCode;
        this.marketType = marketType;
        this.stockName = stockName;
    }

    @Override
    public void onClick(View v) {
        GuzhiPage page = owner.page;
        owner.page.reportPage(GuzhiPage.buildPageTag(page, tabId, stockCode, marketType));

        // The stock name and code are wrapped in a FrameActionBase. prepare() is called on it
        // before it becomes the action's parameter.
        GotoUnknownFrameAction action = new GotoUnknownFrameAction(1, 2210, (byte) 1, null);
        StockInfo query = new StockInfo(stockName, stockCode);
        FrameActionBase frame = new FrameActionBase(1, query);
        // The saved title label list is cleared with null before the jump is executed.
        MiddlewareProxy.saveTitleLabelListStruct(null);
        frame.prepare();
        action.setParam(frame);
        MiddlewareProxy.executorAction(action);
    }
}
