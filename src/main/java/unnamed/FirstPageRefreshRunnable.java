/*
 * Finishes a first-page refresh: it stops the refresh icon's animation if the icon exists, then
 * hands the captured rows to applyStuffData.
 */
package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsTradeFirstPage;

public class FirstPageRefreshRunnable implements Runnable {

    final HkUsTradeFirstPage owner;
    final String[][] rows;

    public FirstPageRefreshRunnable(HkUsTradeFirstPage firstPage, String[][] rows) {
        this.owner = firstPage;
        this.rows = rows;
    }

    @Override
    public void run() {
        if (HkUsTradeFirstPage.getRefreshIcon(owner) != null) {
            HkUsTradeFirstPage.getRefreshIcon(owner).clearAnimation();
        }
        HkUsTradeFirstPage.applyStuffData(owner, rows);
    }
}
