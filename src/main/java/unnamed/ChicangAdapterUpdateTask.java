/*
 * Runnable that hands a prepared item list to the stock list's adapter when run. It holds the list
 * and the target stock list until then.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

import java.util.ArrayList;

public class ChicangAdapterUpdateTask implements Runnable {
    final WeiTuoChicangStockList stockList;
    final ArrayList items;

    public ChicangAdapterUpdateTask(WeiTuoChicangStockList chicangStockList, ArrayList arrayList) {
        this.stockList = chicangStockList;
        this.items = arrayList;
    }

    @Override
    public void run() {
        // When the stock list has no adapter yet, the run does nothing and the list is dropped
        // rather than kept for later.
        if (WeiTuoChicangStockList.getAdapter(this.stockList) != null) {
            WeiTuoChicangStockList.getAdapter(this.stockList).notifyDataSetChanged();
            WeiTuoChicangStockList.getAdapter(this.stockList).setItems(this.items);
        }
    }
}
