/*
 * Reports on dismiss like PasswordDismissReporter, but with a second argument of 1 in every case:
 * type 1 gives (2613, 1), types 2 and 3 both give (2614, 1), and other types report nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.hkustrade.HkUsRevisePassword;

public class PasswordDismissReporterAlt implements DialogInterface.OnDismissListener {
   final HkUsRevisePassword password;

   public PasswordDismissReporterAlt(HkUsRevisePassword password) {
      this.password = password;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      switch(HkUsRevisePassword.getPageType(this.password)) {
      case 1:
         BehaviorReporter.reportVersion(2613, 1);
         break;
      case 2:
         BehaviorReporter.reportVersion(2614, 1);
         break;
      case 3:
         BehaviorReporter.reportVersion(2614, 1);
      }

   }
}
