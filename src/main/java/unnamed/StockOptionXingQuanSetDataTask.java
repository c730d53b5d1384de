package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionXingQuanStockList;

import java.util.ArrayList;

/**
 * Defers notifySelectListeners with the captured items until the runnable is run, on whatever thread
 * runs it.
 */
public class StockOptionXingQuanSetDataTask implements Runnable {
    final ArrayList items;
    final StockOptionXingQuanStockList stockList;

    public StockOptionXingQuanSetDataTask(StockOptionXingQuanStockList stockOptionXingQuanStockList, ArrayList arrayList) {
        this.stockList = stockOptionXingQuanStockList;
        this.items = arrayList;
    }

    @Override
    public void run() {
        StockOptionXingQuanStockList.notifySelectListeners(this.stockList, this.items);
    }
}
