/*
 * Runnable that hides the stock list view and shows the third text view in its place, the opposite
 * of ShowListContentTask; both expect the two views to exist.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionBDStockList;

public class ShowListProgressTask implements Runnable {

    final StockOptionBDStockList list;

    public ShowListProgressTask(StockOptionBDStockList list) {
        this.list = list;
    }

    @Override
    public void run() {
        StockOptionBDStockList.getStockListView(this.list).setVisibility(View.GONE);
        StockOptionBDStockList.getThirdTextView(this.list).setVisibility(View.VISIBLE);
    }
}
