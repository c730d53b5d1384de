/*
 * Button listener that only closes its dialog and leaves the ticket's inputs as they are. A null
 * dialog makes the click do nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDirectRepayTicket;

public class RepayTicketDialogDismissListener implements View.OnClickListener {
    final RZRQDirectRepayTicket ticket;
    final Dialog dialog;

    public RepayTicketDialogDismissListener(RZRQDirectRepayTicket ticket, Dialog dialog) {
        this.ticket = ticket;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
