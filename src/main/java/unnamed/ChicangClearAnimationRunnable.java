/*
 * Stops the animation on the stock list's refresh button when run; the null check lets it run
 * without effect when no button is present.
 */
package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsTradeChicangStockList;

public class ChicangClearAnimationRunnable implements Runnable {

    final HkUsTradeChicangStockList owner;

    public ChicangClearAnimationRunnable(HkUsTradeChicangStockList list) {
        this.owner = list;
    }

    @Override
    public void run() {
        if (HkUsTradeChicangStockList.getRefreshButton(owner) != null) {
            HkUsTradeChicangStockList.getRefreshButton(owner).clearAnimation();
        }
    }
}
