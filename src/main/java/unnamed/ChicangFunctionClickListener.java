/*
 * Sends a swipe-menu button press on a stock row to the list's onFunctionClick with that row's
 * StockFieldHolder and the pressed button's index, and always returns true.
 */
package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsTradeChicangStockList;

public class ChicangFunctionClickListener implements OnMenuItemClickListener {

    final HkUsTradeChicangStockList owner;

    public ChicangFunctionClickListener(HkUsTradeChicangStockList list) {
        this.owner = list;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        StockFieldHolder holder = (StockFieldHolder) HkUsTradeChicangStockList.getAdapter(owner)
                .getItem(position);
        owner.onFunctionClick(holder, index);
        return true;
    }
}
