/*
 * Sell-side twin of BuyCountUpdater: it writes, for example, count "300" as "可卖300股" into the
 * availability view. It makes that view visible only if it was INVISIBLE, and copies the count
 * into the current stock's category field.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;

class SellCountUpdater implements Runnable {

    final BuyOrSellPriceRefresher owner;

    SellCountUpdater(BuyOrSellPriceRefresher owner) {
        this.owner = owner;
    }

    public void run() {
        RZRQBuyOrSellPage.getAvailableView(this.owner.page).setText("可卖" + RZRQBuyOrSellPage.getCanSellCount(this.owner.page) + "股");
        if (RZRQBuyOrSellPage.getAvailableView(this.owner.page).getVisibility() == View.INVISIBLE) {
            RZRQBuyOrSellPage.getAvailableView(this.owner.page).setVisibility(View.VISIBLE);
        }
        RZRQBuyOrSellPage.getCurrentStock(this.owner.page).category = RZRQBuyOrSellPage.getCanSellCount(this.owner.page);
    }
}
