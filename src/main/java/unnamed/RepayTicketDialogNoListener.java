/*
 * Cancel button of the dialog built by RepayTicketDialogRunnable. It only closes the dialog, and
 * it needs that dialog to be non-null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class RepayTicketDialogNoListener implements View.OnClickListener {
    final RepayTicketDialogRunnable runnable;
    final Dialog dialog;

    RepayTicketDialogNoListener(RepayTicketDialogRunnable repayTicketDialogRunnable, Dialog dialog) {
        this.runnable = repayTicketDialogRunnable;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
