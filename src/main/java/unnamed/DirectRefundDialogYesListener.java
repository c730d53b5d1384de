/*
 * OK button of the refund confirmation dialog. It sends a follow-up request with no body, clears
 * the amount field and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDirectRefundPage;
import com.evtanix.middleware.MiddlewareProxy;

class DirectRefundDialogYesListener implements View.OnClickListener {
    final DirectRefundDialogRunnable runnable;
    final Dialog dialog;

    DirectRefundDialogYesListener(DirectRefundDialogRunnable directRefundDialogRunnable, Dialog dialog) {
        this.runnable = directRefundDialogRunnable;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The first argument is the same one the amount submission uses, but the second differs.
        // Each call draws a new request id from the page.
        MiddlewareProxy.request(2847, 1967, RZRQDirectRefundPage.obtainRequestId(this.runnable.page), null);
        RZRQDirectRefundPage.getAmountEdit(this.runnable.page).setText("");
        this.dialog.dismiss();
    }
}
