package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionXingQuanStockList;

/**
 * Runnable that asks the stock list to show an alert dialog with the title and message captured at
 * construction. It behaves the same as StockOptionXingQuanSearchTask, since both pass the same
 * arguments to showAlertDialog.
 */
public class StockOptionXingQuanSearchRetryTask implements Runnable {
    final String title;
    final String message;
    final StockOptionXingQuanStockList stockList;

    public StockOptionXingQuanSearchRetryTask(StockOptionXingQuanStockList stockOptionXingQuanStockList, String title, String message) {
        this.stockList = stockOptionXingQuanStockList;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        StockOptionXingQuanStockList.showAlertDialog(this.stockList, this.title, this.message);
    }
}
