/*
 * Runnable that shows the stock list view and hides the list's third text view;
 * ShowListProgressTask does the reverse on the same two views.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionBDStockList;

public class ShowListContentTask implements Runnable {

    final StockOptionBDStockList list;

    public ShowListContentTask(StockOptionBDStockList list) {
        this.list = list;
    }

    @Override
    public void run() {
        StockOptionBDStockList.getStockListView(this.list).setVisibility(View.VISIBLE);
        StockOptionBDStockList.getThirdTextView(this.list).setVisibility(View.GONE);
    }
}
