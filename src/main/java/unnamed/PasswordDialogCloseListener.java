/*
 * Click listener for a close control in the password dialog that only dismisses the stored dialog.
 * The password page reference is kept but not read.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoRevisePassword;

public class PasswordDialogCloseListener implements View.OnClickListener {
    final WeiTuoRevisePassword revisePassword;
    final Dialog dialog;

    public PasswordDialogCloseListener(WeiTuoRevisePassword weiTuoRevisePassword, Dialog dialog) {
        this.revisePassword = weiTuoRevisePassword;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
