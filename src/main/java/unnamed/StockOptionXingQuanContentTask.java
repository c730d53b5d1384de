/*
 * Runnable that hides the stock list's list view and shows its footer view. It is the reverse of
 * StockOptionXingQuanEmptyTask. Because it changes view visibility, Android requires it to run on
 * the UI thread.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionXingQuanStockList;

public class StockOptionXingQuanContentTask implements Runnable {
    final StockOptionXingQuanStockList stockList;

    public StockOptionXingQuanContentTask(StockOptionXingQuanStockList stockOptionXingQuanStockList) {
        this.stockList = stockOptionXingQuanStockList;
    }

    @Override
    public void run() {
        StockOptionXingQuanStockList.getListView(this.stockList).setVisibility(View.GONE);
        StockOptionXingQuanStockList.getFooterView(this.stockList).setVisibility(View.VISIBLE);
    }
}
