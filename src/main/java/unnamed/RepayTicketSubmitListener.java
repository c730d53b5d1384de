/*
 * On click, sends request 2851 from one of two tables. The debt table is used in credit mode, and
 * the table returned by getChiCangTable is used otherwise.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDirectRepayTicket;

public class RepayTicketSubmitListener implements View.OnClickListener {
    final RZRQDirectRepayTicket ticket;

    public RepayTicketSubmitListener(RZRQDirectRepayTicket ticket) {
        this.ticket = ticket;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (RZRQDirectRepayTicket.isCreditMode(this.ticket)) {
            RZRQDirectRepayTicket.getDebtTable(this.ticket).request(2851);
        } else {
            RZRQDirectRepayTicket.getChiCangTable(this.ticket).request(2851);
        }
    }
}
