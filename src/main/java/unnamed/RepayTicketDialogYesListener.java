/*
 * OK button of the repay ticket dialog. It sends the request id chosen when the dialog was built,
 * with no body, and then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDirectRepayTicket;
import com.evtanix.middleware.MiddlewareProxy;

class RepayTicketDialogYesListener implements View.OnClickListener {
    final RepayTicketDialogRunnable runnable;
    final Dialog dialog;

    RepayTicketDialogYesListener(RepayTicketDialogRunnable repayTicketDialogRunnable, Dialog dialog) {
        this.runnable = repayTicketDialogRunnable;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A new request number is allocated from the ticket on every click, so each confirmation
        // counts as a separate request.
        MiddlewareProxy.request(2851, this.runnable.requestId, RZRQDirectRepayTicket.allocateRequestNo(this.runnable.ticket), null);
        this.dialog.dismiss();
    }
}
