/*
 * Opens the search view when the stock code field gains focus, so moving focus into it behaves
 * like a click. Losing focus, and focus changes on other views, are ignored.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDirectRepayTicket;

public class RepayTicketFocusListener implements View.OnFocusChangeListener {
    final RZRQDirectRepayTicket ticket;

    public RepayTicketFocusListener(RZRQDirectRepayTicket ticket) {
        this.ticket = ticket;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && view == RZRQDirectRepayTicket.getCodeEdit(this.ticket)) {
            RZRQDirectRepayTicket.openSearchView(this.ticket);
        }
    }
}
