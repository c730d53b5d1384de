/*
 * Reports a behaviour event when the dialog closes, choosing the arguments from the owning page's
 * type: type 1 gives (2613, 0), type 2 gives (2614, 0), type 3 gives (2614, 1), and any other type
 * reports nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.hkustrade.HkUsRevisePassword;

public class PasswordDismissReporter implements DialogInterface.OnDismissListener {
   final HkUsRevisePassword password;

   public PasswordDismissReporter(HkUsRevisePassword password) {
      this.password = password;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      switch(HkUsRevisePassword.getPageType(this.password)) {
      case 1:
         BehaviorReporter.reportVersion(2613, 0);
         break;
      case 2:
         BehaviorReporter.reportVersion(2614, 0);
         break;
      case 3:
         BehaviorReporter.reportVersion(2614, 1);
      }

   }
}
