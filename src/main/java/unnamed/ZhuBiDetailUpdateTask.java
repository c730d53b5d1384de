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
        // Cancels timeout message 1 before the answer is checked.
        receiver.component.timeoutHandler.removeMessages(1);
        if (result == null)
        {
            receiver.component.completeRefresh();
            Level2TradeZhuBiDetailComponent.setPageIndex(receiver.component, Level2TradeZhuBiDetailComponent.getLastPage(receiver.component));
        }
        else
        {
            int i = result.getPageIndex();
            int j = result.getPageCount();

            // An answer for another page than the requested one is dropped
            if (Level2TradeZhuBiDetailComponent.getPageIndex(receiver.component) != i)
            {
                // A mismatched page still completes the pull animation before the index rolls
                // back.
                receiver.component.completeRefresh();
                Level2TradeZhuBiDetailComponent.setPageIndex(receiver.component, Level2TradeZhuBiDetailComponent.getLastPage(receiver.component));
            }
            else
            {
                // Only a matching page becomes the last good page.
                Level2TradeZhuBiDetailComponent.setLastPage(receiver.component, Level2TradeZhuBiDetailComponent.getPageIndex(this.receiver.component));

                Level2TradeZhuBiDetailComponent.setTotalCount(receiver.component, j);

                // The new rows are merged with the held ones using the end time, total and page,
                // rather than replacing them.
                List localList = Level2TradeZhuBiDetailComponent.filterItems(receiver.component, result.getItems(),
                        Level2TradeZhuBiDetailComponent.getEndTime(receiver.component), j, i);

                if (receiver.component.adapter != null) {
                    receiver.component.adapter.setItems(localList);
                    receiver.component.adapter.notifyDataSetChanged();
                }
                receiver.component.completeRefresh();

                // Moves the selection to the row just past the last index, which is the end of the
                // list.
                receiver.component.listView.setSelection(receiver.component.adapter.getCount());
                // This is the number of rows covered up to this page, at 20 per page.
                int k = Level2TradeZhuBiDetailComponent.getPageIndex(receiver.component) * 20;
                PullToRefreshBase.Mode localMode1 = receiver.component.refreshListView.getCurrentMode();

                // Pulling is allowed only towards pages that still exist
                PullToRefreshBase.Mode localMode2 = null;
                // Examples: total 15 on page 1 gives 20 ≥ 15, so DISABLED. Total 45 on page 3
                // gives 60 ≥ 45, so PULL_FROM_END. Total 45 on page 1 gives PULL_FROM_START, and
                // on page 2 (40 < 45) BOTH.
                if (k >= j) {
                    if (Level2TradeZhuBiDetailComponent.getPageIndex(receiver.component) == 1) {
                        localMode2 = PullToRefreshBase.Mode.DISABLED;
                    } else
                        localMode2 = PullToRefreshBase.Mode.PULL_FROM_END;
                } else if (Level2TradeZhuBiDetailComponent.getPageIndex(receiver.component) == 1) {
                    localMode2 = PullToRefreshBase.Mode.PULL_FROM_START;
                } else {
                    localMode2 = PullToRefreshBase.Mode.BOTH;
                }if (localMode2 != localMode1)
                receiver.component.refreshListView.setMode(localMode2);
            }
        }
    }
}
