/*
 * Click handler for the holdings page refresh button. It restarts the button's spin animation only
 * when the network is available, then asks each data part of the page that exists to reload.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.hkustrade.HkUsTradeChicangPage;

public class ChicangRefreshClickListener2 implements View.OnClickListener {
   final HkUsTradeChicangPage page;

   public ChicangRefreshClickListener2(HkUsTradeChicangPage page) {
      this.page = page;
   }

   @Override
   public void onClick(View view) {
      // Clearing first stops any running animation, so without a network the button stays still
      // instead of continuing to spin.
      HkUsTradeChicangPage.getRefreshButton(this.page).clearAnimation();
      if(NetworkUtils.isNetworkAvailable()) {
         // The animation object comes from the page and is reused on each click.
         HkUsTradeChicangPage.getRefreshButton(this.page).startAnimation(HkUsTradeChicangPage.getRefreshAnimation(this.page));
      }

      // Both the personal capital and the stock list, when present, get the button and a refresh
      // request.
      if(HkUsTradeChicangPage.getPersonalCapital(this.page) != null) {
         HkUsTradeChicangPage.getPersonalCapital(this.page).setRefreshBtn(HkUsTradeChicangPage.getRefreshButton(this.page));
         HkUsTradeChicangPage.getPersonalCapital(this.page).requestCurrentPageData();
      }

      if(HkUsTradeChicangPage.getStockList(this.page) != null) {
         HkUsTradeChicangPage.getStockList(this.page).setRefreshBtn(HkUsTradeChicangPage.getRefreshButton(this.page));
         HkUsTradeChicangPage.getStockList(this.page).request();
      }

   }
}
