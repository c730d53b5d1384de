package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionQueryStockList;

/**
 * An empty answer: the list is hidden and the summary line (no records) shown. HideEmptyTask does
 * the reverse.
 */
public class ShowEmptyTask implements Runnable {

    final StockOptionQueryStockList list;

    public ShowEmptyTask(StockOptionQueryStockList list) {
        this.list = list;
    }

    @Override
    public void run() {
        StockOptionQueryStockList.getListView(list).setVisibility(View.GONE);
        StockOptionQueryStockList.getSummaryView(list).setVisibility(View.VISIBLE);
    }
}
