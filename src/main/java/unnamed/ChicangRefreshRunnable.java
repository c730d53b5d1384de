/*
 * Shows a title and message through the stock list's showMessage when run; the strings are
 * captured at construction so the call can be posted and made later.
 */
package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsTradeChicangStockList;

public class ChicangRefreshRunnable implements Runnable {

    final HkUsTradeChicangStockList owner;
    final String title;
    final String message;

    public ChicangRefreshRunnable(HkUsTradeChicangStockList list, String title, String message) {
        this.owner = list;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        HkUsTradeChicangStockList.showMessage(owner, title, message);
    }
}
