package unnamed;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.rzrq.RZRQDirectRepayTicket;
import com.evtanix.plat.android.R;

/**
 * Builds and shows the two-button repay dialog. It carries requestId so the sending button knows
 * which function id to send.
 */
public class RepayTicketDialogRunnable implements Runnable {
    final RZRQDirectRepayTicket ticket;
    final int requestId;
    final String title;
    final String content;

    /**
     * The constructor takes title and content first and the id last, which differs from the field
     * order.
     */
    public RepayTicketDialogRunnable(RZRQDirectRepayTicket rZRQDirectRepayTicket, String str, String str2, int i) {
        this.ticket = rZRQDirectRepayTicket;
        this.requestId = i;
        this.title = str;
        this.content = str2;
    }

    @Override // java.lang.Runnable
    public void run() {
        Dialog createTwoButtonDialog = DialogFactory.createTwoButtonDialog(this.ticket.getContext(), this.title, this.content, "取消", "确定");
        ((Button) createTwoButtonDialog.findViewById(R.id.dialog_ok_button)).setOnClickListener(new RepayTicketDialogYesListener(this, createTwoButtonDialog));
        ((Button) createTwoButtonDialog.findViewById(R.id.dialog_cancel_button)).setOnClickListener(new RepayTicketDialogNoListener(this, createTwoButtonDialog));
        createTwoButtonDialog.show();
    }
}
