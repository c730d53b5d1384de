/*
 * Hides the ticket's keyboard when the ticket view itself is touched, for any touch action. It
 * always returns false, so normal handling still receives the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDirectRepayTicket;

public class RepayTicketTouchListener implements View.OnTouchListener {
    final RZRQDirectRepayTicket ticket;

    public RepayTicketTouchListener(RZRQDirectRepayTicket ticket) {
        this.ticket = ticket;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == this.ticket && RZRQDirectRepayTicket.getKeyboard(this.ticket) != null) {
            RZRQDirectRepayTicket.getKeyboard(this.ticket).hideKeyboard();
            return false;
        }
        return false;
    }
}
