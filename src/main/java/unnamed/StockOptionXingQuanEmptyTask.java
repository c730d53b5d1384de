package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionXingQuanStockList;

/**
 * Runnable that shows the stock list's list view and hides its footer view. It is the reverse of
 * StockOptionXingQuanContentTask. Because it changes view visibility, it must run on Android's UI
 * thread.
 */
public class StockOptionXingQuanEmptyTask implements Runnable {
    final StockOptionXingQuanStockList stockList;

    public StockOptionXingQuanEmptyTask(StockOptionXingQuanStockList stockOptionXingQuanStockList) {
        this.stockList = stockOptionXingQuanStockList;
    }

    @Override
    public void run() {
        StockOptionXingQuanStockList.getListView(this.stockList).setVisibility(View.VISIBLE);
        StockOptionXingQuanStockList.getFooterView(this.stockList).setVisibility(View.GONE);
    }
}
