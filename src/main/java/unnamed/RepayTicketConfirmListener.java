/*
 * Confirm button of a repay ticket dialog. It sends the ticket's request, flushes pending
 * middleware requests, and then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDirectRepayTicket;
import com.evtanix.middleware.MiddlewareProxy;

public class RepayTicketConfirmListener implements View.OnClickListener {
    final RZRQDirectRepayTicket ticket;
    final Dialog dialog;

    public RepayTicketConfirmListener(RZRQDirectRepayTicket ticket, Dialog dialog) {
        this.ticket = ticket;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // With a null dialog the click does nothing, and no request is sent.
        if (this.dialog != null) {
            this.ticket.request();
            MiddlewareProxy.requestFlush(true);
            this.dialog.dismiss();
        }
    }
}
