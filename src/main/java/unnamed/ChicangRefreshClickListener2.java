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
      // Stops any running animation first so each click restarts it.
      HkUsTradeChicangPage.getRefreshButton(this.page).clearAnimation();
      // The refresh button animates only when connected, yet the requests below are sent either
      // way.
      if(NetworkUtils.isNetworkAvailable()) {
         HkUsTradeChicangPage.getRefreshButton(this.page).startAnimation(HkUsTradeChicangPage.getRefreshAnimation(this.page));
      }

      // Both the paged list and the refreshable view, when present, get the button and a refresh
      // request.
      if(HkUsTradeChicangPage.getPagedList(this.page) != null) {
         HkUsTradeChicangPage.getPagedList(this.page).setRefreshBtn(HkUsTradeChicangPage.getRefreshButton(this.page));
         HkUsTradeChicangPage.getPagedList(this.page).requestCurrentPageData();
      }

      if(HkUsTradeChicangPage.getRefreshableView(this.page) != null) {
         HkUsTradeChicangPage.getRefreshableView(this.page).setRefreshBtn(HkUsTradeChicangPage.getRefreshButton(this.page));
         HkUsTradeChicangPage.getRefreshableView(this.page).request();
      }

   }
}
