/*
 * Applies a parsed per-trade page once ZhuBiDetailReceiver has posted it, cancelling timeout
 * message 1 first. A null result, or one for another page, ends the refresh and sets the page
 * index back to lastPage. A matching result makes that page the lastPage, stores the total, passes
 * the items and end time through filterItems and loads the result into the adapter. It then ends
 * the refresh, selects the position equal to the row count and sets which pull directions the list
 * allows.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evtanix.android.component.Level2TradeZhuBiDetailComponent;

import java.util.List;

class ZhuBiDetailUpdateTask implements Runnable
{
    final ZhuBiDetailReceiver receiver;
    final PageData result;

    ZhuBiDetailUpdateTask(ZhuBiDetailReceiver receiver, PageData result) {
        this.receiver = receiver;
        this.result = result;
    }

    @Override
    public void run()
    {
        receiver.component.timeoutHandler.removeMessages(1);
        if (result == null)
        {
            receiver.component.completeRefresh();
            Level2TradeZhuBiDetailComponent.setPageIndex(receiver.component, Level2TradeZhuBiDetailComponent.getLastPage(receiver.component));
        }
        else
        {
            int pageIndex = result.getPageIndex();
            // getPageCount is used as a row total here; it is compared with pageIndex * 20 below.
            int totalCount = result.getPageCount();

            // An answer for another page than the requested one is dropped
            if (Level2TradeZhuBiDetailComponent.getPageIndex(receiver.component) != pageIndex)
            {
                receiver.component.completeRefresh();
                Level2TradeZhuBiDetailComponent.setPageIndex(receiver.component, Level2TradeZhuBiDetailComponent.getLastPage(receiver.component));
            }
            else
            {
                Level2TradeZhuBiDetailComponent.setLastPage(receiver.component, Level2TradeZhuBiDetailComponent.getPageIndex(this.receiver.component));

                Level2TradeZhuBiDetailComponent.setTotalCount(receiver.component, totalCount);

                List items = Level2TradeZhuBiDetailComponent.filterItems(receiver.component, result.getItems(),
                        Level2TradeZhuBiDetailComponent.getEndTime(receiver.component), totalCount, pageIndex);

                if (receiver.component.adapter != null) {
                    receiver.component.adapter.setItems(items);
                    receiver.component.adapter.notifyDataSetChanged();
                }
                receiver.component.completeRefresh();

                receiver.component.listView.setSelection(receiver.component.adapter.getCount());
                // Each page holds 20 rows, matching the rowcount sent in the request, so page 3
                // covers up to 60 rows.
                int coveredRows = Level2TradeZhuBiDetailComponent.getPageIndex(receiver.component) * 20;
                PullToRefreshBase.Mode currentMode = receiver.component.refreshListView.getCurrentMode();

                // Pulling is allowed only towards pages that still exist
                PullToRefreshBase.Mode newMode = null;
                // For example, with a total of 45: page 1 covers 20 and allows only
                // PULL_FROM_START, page 2 covers 40 and allows BOTH, and page 3 covers 60 and
                // allows PULL_FROM_END. A total of 15 on page 1 disables pulling, and setMode is
                // called only when the mode changes.
                if (coveredRows >= totalCount) {
                    if (Level2TradeZhuBiDetailComponent.getPageIndex(receiver.component) == 1) {
                        newMode = PullToRefreshBase.Mode.DISABLED;
                    } else
                        newMode = PullToRefreshBase.Mode.PULL_FROM_END;
                } else if (Level2TradeZhuBiDetailComponent.getPageIndex(receiver.component) == 1) {
                    newMode = PullToRefreshBase.Mode.PULL_FROM_START;
                } else {
                    newMode = PullToRefreshBase.Mode.BOTH;
                }if (newMode != currentMode)
                receiver.component.refreshListView.setMode(newMode);
            }
        }
    }
}
