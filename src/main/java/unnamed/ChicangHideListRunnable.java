/*
 * Switches the stock list to its empty state by hiding the list view and showing the empty view,
 * the reverse of ChicangShowListRunnable's first two steps.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.hkustrade.HkUsTradeChicangStockList;

public class ChicangHideListRunnable implements Runnable {

    final HkUsTradeChicangStockList owner;

    public ChicangHideListRunnable(HkUsTradeChicangStockList list) {
        this.owner = list;
    }

    @Override
    public void run() {
        HkUsTradeChicangStockList.getListView(owner).setVisibility(View.GONE);
        HkUsTradeChicangStockList.getEmptyView(owner).setVisibility(View.VISIBLE);
    }
}
