/*
 * Runnable that hands a new item list to the stock list's adapter and notifies it, doing nothing
 * when StockOptionBDStockList has no adapter yet.
 */
package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionBDStockList;

import java.util.ArrayList;

public class RefreshStockListTask implements Runnable {

    final StockOptionBDStockList list;
    final ArrayList items;

    public RefreshStockListTask(StockOptionBDStockList list, ArrayList items) {
        this.list = list;
        this.items = items;
    }

    @Override
    public void run() {
        if (StockOptionBDStockList.getStockAdapter(this.list) != null) {
            StockOptionBDStockList.getStockAdapter(this.list).notifyDataSetChanged();
            StockOptionBDStockList.getStockAdapter(this.list).setItems(this.items);
        }
    }
}
