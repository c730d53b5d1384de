/*
 * On dismiss of the protect-password dialog, tells its view that it is hidden, matching the
 * onShowThisView call made when the dialog is shown.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.pwdseting.BandingProtectPasswordKeyDialogView;

class DialogDismissListener9 implements DialogInterface.OnDismissListener {
    final BindingAccountManager owner;
    final BandingProtectPasswordKeyDialogView dialogView;

    DialogDismissListener9(BindingAccountManager owner, BandingProtectPasswordKeyDialogView dialogView) {
        this.owner = owner;
        this.dialogView = dialogView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialogView.onHideThisView();
    }
}
