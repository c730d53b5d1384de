/*
 * Runnable that passes the edit field's text to its sales listener's changeSalesList, reading the
 * text when it runs rather than when it was created.
 */
package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsSalesEdit;

public class SalesEditSearchTask implements Runnable {
   final HkUsSalesEdit edit;

   public SalesEditSearchTask(HkUsSalesEdit edit) {
      this.edit = edit;
   }

   @Override
   public void run() {
      HkUsSalesEdit.getSalesListener(this.edit).changeSalesList(this.edit.getText().toString());
   }
}
