package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionQueryStockList;

/**
 * Shows a message of the server in place of the list, e.g. that there is nothing to show.
 */
public class ShowErrorTask implements Runnable {

    final StockOptionQueryStockList list;
    final String title;
    final String message;

    public ShowErrorTask(StockOptionQueryStockList list, String title, String message) {
        this.list = list;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        StockOptionQueryStockList.getListView(list).setVisibility(View.GONE);
        StockOptionQueryStockList.getSummaryView(list).setText(message);
        StockOptionQueryStockList.getSummaryView(list).setVisibility(View.VISIBLE);
    }
}
