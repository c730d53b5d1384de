package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionXingQuanStockList;

/**
 * Behaves exactly like StockOptionXingQuanSearchTask: run only shows the alert with the stored
 * title and message.
 */
public class StockOptionXingQuanSearchRetryTask implements Runnable {
    final String title;
    final String message;
    final StockOptionXingQuanStockList stockList;

    public StockOptionXingQuanSearchRetryTask(StockOptionXingQuanStockList stockOptionXingQuanStockList, String str, String str2) {
        this.stockList = stockOptionXingQuanStockList;
        this.title = str;
        this.message = str2;
    }

    @Override
    public void run() {
        StockOptionXingQuanStockList.showAlertDialog(this.stockList, this.title, this.message);
    }
}
