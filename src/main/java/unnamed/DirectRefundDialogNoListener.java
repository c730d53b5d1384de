/*
 * Cancel button of the dialog built by DirectRefundDialogRunnable. It clears the page's amount
 * field and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDirectRefundPage;

class DirectRefundDialogNoListener implements View.OnClickListener {
    final DirectRefundDialogRunnable runnable;
    final Dialog dialog;

    DirectRefundDialogNoListener(DirectRefundDialogRunnable directRefundDialogRunnable, Dialog dialog) {
        this.runnable = directRefundDialogRunnable;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The dialog is dismissed without a null check, so it must be non-null; the runnable
        // passes the dialog it has just created.
        RZRQDirectRefundPage.getAmountEdit(this.runnable.page).setText("");
        this.dialog.dismiss();
    }
}
