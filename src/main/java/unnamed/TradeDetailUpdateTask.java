/*
 * Applies a parsed trade detail page once TradeDetailReceiver has posted it, cancelling timeout
 * message 2 first. A null result, or one whose page differs from the current page index, sets the
 * index back to lastPage. A matching result makes that page the lastPage, stores
 * result.getPageCount() as the total count and loads the items into the adapter. It then schedules
 * a TradeDetailDelayedTask for 200 ms later that scrolls to the loaded row count.
 */
package unnamed;

import com.evtanix.android.component.Level2TradeDetailComponent;

import java.util.List;

class TradeDetailUpdateTask implements Runnable
{
    final TradeDetailReceiver receiver;
    final PageData result;

    TradeDetailUpdateTask(TradeDetailReceiver receiver, PageData result) {
        this.receiver = receiver;
        this.result = result;
    }

    @Override
    public void run()
    {
        receiver.component.timeoutHandler.removeMessages(2);
        if (result == null)
        {
            receiver.component.refreshListView.onRefreshComplete();
            Level2TradeDetailComponent.setPageIndex(receiver.component, Level2TradeDetailComponent.getLastPage(receiver.component));
        }
        else
        {
            int pageIndex = result.getPageIndex();
            int totalCount = result.getPageCount();

            // An answer for another page than the requested one is dropped
            if (Level2TradeDetailComponent.getPageIndex(receiver.component) != pageIndex)
            {
                // For example, if page 3 is current and the answer reports page 2, the index falls
                // back to lastPage and the items are not shown.
                Level2TradeDetailComponent.setPageIndex(receiver.component, Level2TradeDetailComponent.getLastPage(receiver.component));
            }
            else
            {
                Level2TradeDetailComponent.setLastPage(receiver.component, Level2TradeDetailComponent.getPageIndex(receiver.component));
                Level2TradeDetailComponent.setTotalCount(receiver.component, totalCount);
                List items = result.getItems();
                if (receiver.component.adapter != null)
                {
                    receiver.component.adapter.setItems(items);
                    // rowCount is read just after setItems, and the delayed scroll uses it as its
                    // target.
                    int rowCount = receiver.component.adapter.getCount();
                    // On the first load with rows, performItemDetailRequest gets the row count in
                    // place of a notify; with no rows, or on later loads, the adapter is notified
                    // directly.
                    if (Level2TradeDetailComponent.isFirstLoad(receiver.component))
                    {
                        Level2TradeDetailComponent.setFirstLoad(receiver.component, false);
                        if (receiver.component.adapter.getCount() > 0)
                            Level2TradeDetailComponent.performItemDetailRequest(receiver.component, receiver.component.adapter.getCount());
                        else
                            receiver.component.adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        receiver.component.adapter.notifyDataSetChanged();
                    }
                    receiver.component.postDelayed(new TradeDetailDelayedTask(this, rowCount)
                            , 200L);
                }
                receiver.component.refreshListView.onRefreshComplete();
            }
        }
    }
}
