/*
 * Runnable that hands the page's stored sale area data back to its setData, reapplying that data
 * when it runs.
 */
package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsChooseSaleArea;

public class SaleAreaRefreshTask implements Runnable {
   final HkUsChooseSaleArea area;

   public SaleAreaRefreshTask(HkUsChooseSaleArea area) {
      this.area = area;
   }

   @Override
   public void run() {
      this.area.setData(HkUsChooseSaleArea.getSaleAreaData(this.area));
   }
}
