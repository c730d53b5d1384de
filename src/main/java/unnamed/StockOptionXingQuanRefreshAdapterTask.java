/*
 * Runnable that hands a captured item list to the stock list's adapter and then signals a data
 * change, so the list view redraws from the new rows.
 */
package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionXingQuanStockList;

import java.util.ArrayList;

public class StockOptionXingQuanRefreshAdapterTask implements Runnable {
    final ArrayList items;
    final StockOptionXingQuanStockList stockList;

    public StockOptionXingQuanRefreshAdapterTask(StockOptionXingQuanStockList stockOptionXingQuanStockList, ArrayList arrayList) {
        this.stockList = stockOptionXingQuanStockList;
        this.items = arrayList;
    }

    @Override
    public void run() {
        // If the adapter does not exist yet, the items are not kept anywhere. setItems must come
        // before notifyDataSetChanged, or the redraw would read the old list. The adapter stores
        // this same ArrayList instance.
        if (StockOptionXingQuanStockList.getAdapter(this.stockList) != null) {
            StockOptionXingQuanStockList.getAdapter(this.stockList).setItems(this.items);
            StockOptionXingQuanStockList.getAdapter(this.stockList).notifyDataSetChanged();
        }
    }
}
