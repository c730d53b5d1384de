/*
 * Click listener that dismisses the stored dialog on any click. Its behavior is the same as
 * PasswordDialogCloseListener.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoRevisePassword;

public class PasswordDialogDismissListener implements View.OnClickListener {
    final WeiTuoRevisePassword revisePassword;
    final Dialog dialog;

    public PasswordDialogDismissListener(WeiTuoRevisePassword weiTuoRevisePassword, Dialog dialog) {
        this.revisePassword = weiTuoRevisePassword;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
