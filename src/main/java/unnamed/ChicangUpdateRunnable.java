package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsTradeChicangStockList;

/**
 * Wraps a showMessage call with both strings so it can be posted as a Runnable.
 */
public class ChicangUpdateRunnable implements Runnable {

    final HkUsTradeChicangStockList owner;
    final String firstValue;
    final String secondValue;

    public ChicangUpdateRunnable(HkUsTradeChicangStockList list, String s1, String s2) {
        this.owner = list;
        this.firstValue = s1;
        this.secondValue = s2;
    }

    @Override
    public void run() {
        HkUsTradeChicangStockList.showMessage(owner, firstValue, secondValue);
    }
}
