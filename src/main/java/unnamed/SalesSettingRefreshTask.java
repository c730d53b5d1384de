/*
 * Runnable that reloads the page's adapter with the page's current accounts through setItems. It
 * does nothing while the adapter is null, and a null accounts array leaves the list unchanged.
 */
package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsSalesSetting;

public class SalesSettingRefreshTask implements Runnable {
   final HkUsSalesSetting setting;

   public SalesSettingRefreshTask(HkUsSalesSetting setting) {
      this.setting = setting;
   }

   @Override
   public void run() {
      if(HkUsSalesSetting.getAdapter(this.setting) != null) {
         HkUsSalesSetting.getAdapter(this.setting).setItems(HkUsSalesSetting.getAccounts(this.setting));
      }

   }
}
