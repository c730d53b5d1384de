package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsTradeChicangStockList;

/**
 * Behaves exactly like ChicangUpdateRunnable: both strings go unchanged to showMessage.
 */
public class ChicangRefreshRunnable implements Runnable {

    final HkUsTradeChicangStockList owner;
    final String firstValue;
    final String secondValue;

    public ChicangRefreshRunnable(HkUsTradeChicangStockList list, String s1, String s2) {
        this.owner = list;
        this.firstValue = s1;
        this.secondValue = s2;
    }

    @Override
    public void run() {
        HkUsTradeChicangStockList.showMessage(owner, firstValue, secondValue);
    }
}
