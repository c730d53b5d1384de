/*
 * Dismiss listener that, when its dialog is dismissed, calls hideDialogView on the progress dialog
 * given at construction, whatever DialogInterface is passed to onDismiss.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.HXProgressDialogWithCloseBtn;

class DismissListener implements android.content.DialogInterface.OnDismissListener {
    final WeituoYybManager manager;
    final HXProgressDialogWithCloseBtn progressDialog;

    DismissListener(WeituoYybManager manager, HXProgressDialogWithCloseBtn progressDialog) {
        this.manager = manager;
        this.progressDialog = progressDialog;
    }

    public void onDismiss(DialogInterface dialog) {
        progressDialog.hideDialogView();
    }
}
