package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionQueryStockList;

/**
 * Rows came back: the list is shown and the summary line hidden, the reverse of ShowEmptyTask.
 */
public class HideEmptyTask implements Runnable {

    final StockOptionQueryStockList list;

    public HideEmptyTask(StockOptionQueryStockList list) {
        this.list = list;
    }

    @Override
    public void run() {
        StockOptionQueryStockList.getListView(list).setVisibility(View.VISIBLE);
        StockOptionQueryStockList.getSummaryView(list).setVisibility(View.GONE);
    }
}
