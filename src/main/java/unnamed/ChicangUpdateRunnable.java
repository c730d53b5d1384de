/*
 * Holds a title and message and, when run, passes them to the stock list's showMessage, so a
 * caller can queue the message to be shown later.
 */
package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsTradeChicangStockList;

public class ChicangUpdateRunnable implements Runnable {

    final HkUsTradeChicangStockList owner;
    final String title;
    final String message;

    public ChicangUpdateRunnable(HkUsTradeChicangStockList list, String title, String message) {
        this.owner = list;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        HkUsTradeChicangStockList.showMessage(owner, title, message);
    }
}
