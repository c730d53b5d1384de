/*
 * Builds and shows a two-button dialog for the repay ticket. It also keeps the request id that the
 * OK button will send, so the caller chooses which request a confirmation triggers.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.rzrq.RZRQDirectRepayTicket;
import com.evtanix.plat.android.R;

public class RepayTicketDialogRunnable implements Runnable {
    final RZRQDirectRepayTicket ticket;
    final int requestId;
    final String title;
    final String content;

    public RepayTicketDialogRunnable(RZRQDirectRepayTicket ticket, String title, String content, int requestId) {
        this.ticket = ticket;
        this.requestId = requestId;
        this.title = title;
        this.content = content;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The labels are cancel, then OK. The OK button gets RepayTicketDialogYesListener and the
        // cancel button gets RepayTicketDialogNoListener.
        Dialog dialog = DialogFactory.createTwoButtonDialog(this.ticket.getContext(), this.title, this.content, "取消", "确定");
        ((Button) dialog.findViewById(R.id.dialog_ok_button)).setOnClickListener(new RepayTicketDialogYesListener(this, dialog));
        ((Button) dialog.findViewById(R.id.dialog_cancel_button)).setOnClickListener(new RepayTicketDialogNoListener(this, dialog));
        // Both listeners reach the ticket and requestId through this runnable's fields.
        dialog.show();
    }
}
