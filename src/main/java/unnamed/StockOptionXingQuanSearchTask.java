package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionXingQuanStockList;

/**
 * Runnable that asks the stock list to show an alert dialog with the captured title and message.
 * Its run is the same as in StockOptionXingQuanSearchRetryTask, and its type also selects the
 * public adapter constructor.
 */
public class StockOptionXingQuanSearchTask implements Runnable {
    final StockOptionXingQuanStockList stockList;
    final String title;
    final String message;

    public StockOptionXingQuanSearchTask(StockOptionXingQuanStockList stockOptionXingQuanStockList, String title, String message) {
        this.stockList = stockOptionXingQuanStockList;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        StockOptionXingQuanStockList.showAlertDialog(this.stockList, this.title, this.message);
    }
}
