/*
 * Handles a tap on a stock row in one of two ways: in select mode it hands the tapped stock to
 * every registered StockSelectListener, and otherwise it slides open that row's swipe menu.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.weituo.hkustrade.HkUsTradeChicangStockList;
import com.evtanix.android.weituo.hkustrade.view.SwipeMenuListView;

import java.util.Iterator;

public class ChicangItemClickListener implements AdapterView.OnItemClickListener {

    final HkUsTradeChicangStockList owner;
    final SwipeMenuListView swipeListView;

    public ChicangItemClickListener(HkUsTradeChicangStockList list, SwipeMenuListView listView) {
        this.owner = list;
        this.swipeListView = listView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (HkUsTradeChicangStockList.isSelectMode(owner)) {
            // A null or empty listener collection means a tap in select mode does nothing.
            if ((HkUsTradeChicangStockList.getSelectListeners(owner) != null)
                    && (HkUsTradeChicangStockList.getSelectListeners(owner).size() > 0)) {
                Iterator iterator = HkUsTradeChicangStockList.getSelectListeners(owner).iterator();
                while (iterator.hasNext()) {
                    StockSelectListener selectListener = (StockSelectListener) iterator
                            .next();
                    // The stock is looked up again for each listener; when getStockAt returns
                    // null, that listener is skipped rather than given a null stock.
                    StockInfo selectStock = HkUsTradeChicangStockList.getStockAt(owner, position);
                    if (selectStock != null) {
                        selectListener
                                .notifySelectStock(selectStock);
                    }
                }
            }
        } else {
            swipeListView.smoothOpenMenu(position);
        }
    }
}
