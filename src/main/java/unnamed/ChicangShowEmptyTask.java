/*
 * Runnable that switches the stock list to its empty state by hiding the list view and showing the
 * empty-text view.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import android.view.View;

public class ChicangShowEmptyTask implements Runnable {
    final WeiTuoChicangStockList stockList;

    public ChicangShowEmptyTask(WeiTuoChicangStockList chicangStockList) {
        this.stockList = chicangStockList;
    }

    @Override
    public void run() {
        WeiTuoChicangStockList.getListView(this.stockList).setVisibility(View.GONE);
        WeiTuoChicangStockList.getEmptyTextView(this.stockList).setVisibility(View.VISIBLE);
    }
}
