/*
 * Runnable that reapplies the page's stored YYB data through its setData when it runs.
 */
package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsChooseSaleYYB;

public class SaleYybReloadTask implements Runnable {
   final HkUsChooseSaleYYB yyb;

   public SaleYybReloadTask(HkUsChooseSaleYYB yyb) {
      this.yyb = yyb;
   }

   @Override
   public void run() {
      this.yyb.setData(HkUsChooseSaleYYB.getYybData(this.yyb));
   }
}
