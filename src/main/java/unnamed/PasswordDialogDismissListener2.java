/*
 * Click handler that dismisses the dialog passed at construction, the same as
 * PasswordDialogCloseListener2; the clicked view does not affect the result.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.hkustrade.HkUsRevisePassword;

public class PasswordDialogDismissListener2 implements View.OnClickListener {
   final HkUsRevisePassword password;
   final Dialog dialog;

   public PasswordDialogDismissListener2(HkUsRevisePassword password, Dialog dialog) {
      this.password = password;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      dialog.dismiss();
   }
}
