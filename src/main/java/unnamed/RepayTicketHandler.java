/*
 * Handles repay ticket messages by their what code. Codes 1 and 2 pass a QueryResponse or
 * DialogMessage to the ticket's dispatch methods. Code 3 hides the keyboard and sends a code
 * lookup, code 4 clears the inputs, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.rzrq.RZRQDirectRepayTicket;
import com.evtanix.middleware.MiddlewareProxy;

public class RepayTicketHandler extends Handler {
    final RZRQDirectRepayTicket ticket;

    public RepayTicketHandler(RZRQDirectRepayTicket ticket) {
        this.ticket = ticket;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // obj is cast without a check, so it must hold the type that matches the code.
                RZRQDirectRepayTicket.dispatchQueryResult(this.ticket, (QueryResponse) message.obj);
                return;
            case 2:
                RZRQDirectRepayTicket.dispatchErrorResponse(this.ticket, (DialogMessage) message.obj);
                return;
            case 3:
                if (RZRQDirectRepayTicket.getKeyboard(this.ticket) != null) {
                    RZRQDirectRepayTicket.getKeyboard(this.ticket).hideKeyboard();
                }
                // obj must be the code String. The body and request arguments are the same as
                // those RepayTicketTextWatcher sends for a six-character code.
                MiddlewareProxy.request(2851, 1968, RZRQDirectRepayTicket.allocateRequestNo(this.ticket), "reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + ((String) message.obj));
                return;
            case 4:
                RZRQDirectRepayTicket.clearInputs(this.ticket);
                return;
            default:
                return;
        }
    }
}
