/*
 * Writes the buy count into the availability view, e.g. count "500" shows "可买500股", and copies the
 * same count into the current stock's category field.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;

class BuyCountUpdater implements Runnable {

    final BuyOrSellPriceRefresher owner;

    BuyCountUpdater(BuyOrSellPriceRefresher owner) {
        this.owner = owner;
    }

    public void run() {
        RZRQBuyOrSellPage.getAvailableView(this.owner.page).setText("可买" + RZRQBuyOrSellPage.getCanBuyCount(this.owner.page) + "股");
        // Only INVISIBLE is switched back to VISIBLE; a GONE view stays GONE.
        if (RZRQBuyOrSellPage.getAvailableView(this.owner.page).getVisibility() == View.INVISIBLE) {
            RZRQBuyOrSellPage.getAvailableView(this.owner.page).setVisibility(View.VISIBLE);
        }
        RZRQBuyOrSellPage.getCurrentStock(this.owner.page).category = RZRQBuyOrSellPage.getCanBuyCount(this.owner.page);
    }
}
