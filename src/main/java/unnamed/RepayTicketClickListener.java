/*
 * Opens the search view when the ticket's code field is clicked. Clicks on any other view that
 * shares this listener are ignored.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDirectRepayTicket;

public class RepayTicketClickListener implements View.OnClickListener {
    final RZRQDirectRepayTicket ticket;

    public RepayTicketClickListener(RZRQDirectRepayTicket ticket) {
        this.ticket = ticket;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view == RZRQDirectRepayTicket.getCodeEdit(this.ticket)) {
            RZRQDirectRepayTicket.openSearchView(this.ticket);
        }
    }
}
