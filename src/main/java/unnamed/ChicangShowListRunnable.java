/*
 * Puts the stock list into its filled state: it shows the list view, hides the empty view, and
 * installs a new ChicangStockAdapter2 holding the given rows.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.hkustrade.HkUsTradeChicangStockList;

import java.util.ArrayList;

public class ChicangShowListRunnable implements Runnable {

    final HkUsTradeChicangStockList owner;
    final ArrayList stockList;

    public ChicangShowListRunnable(HkUsTradeChicangStockList list, ArrayList data) {
        this.owner = list;
        this.stockList = data;
    }

    @Override
    public void run() {
        HkUsTradeChicangStockList.getListView(owner).setVisibility(View.VISIBLE);
        HkUsTradeChicangStockList.getEmptyView(owner).setVisibility(View.GONE);
        // Each run replaces any earlier adapter with a fresh one; setItems keeps a reference to
        // the given list rather than a copy of it.
        HkUsTradeChicangStockList.setAdapter(owner, new ChicangStockAdapter2(owner));
        HkUsTradeChicangStockList.getAdapter(owner).setItems(stockList);
        if (HkUsTradeChicangStockList.getListView(owner) != null) {
            HkUsTradeChicangStockList.getListView(owner)
                    .setAdapter(HkUsTradeChicangStockList.getAdapter(owner));
        }
    }
}
