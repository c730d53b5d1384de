/*
 * Watches the ticket's code field and sends a lookup once the text is exactly six characters long.
 * It reads the field directly rather than the Editable it is given.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.rzrq.RZRQDirectRepayTicket;
import com.evtanix.middleware.MiddlewareProxy;

public class RepayTicketTextWatcher implements TextWatcher {
    final RZRQDirectRepayTicket ticket;

    public RepayTicketTextWatcher(RZRQDirectRepayTicket ticket) {
        this.ticket = ticket;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // The length must equal six exactly. For example, "60051" sends nothing, "600519" sends
        // once, and adding a seventh character sends nothing.
        if (RZRQDirectRepayTicket.getCodeEdit(this.ticket).getText() != null) {
            String code = RZRQDirectRepayTicket.getCodeEdit(this.ticket).getText().toString();
            // A complete six-digit stock code triggers the lookup request
            if (code.length() == 6) {
                // The typed code is appended unchanged as the value of the single control.
                String requestBody = "reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + code;
                if (RZRQDirectRepayTicket.getKeyboard(this.ticket) != null) {
                    RZRQDirectRepayTicket.getKeyboard(this.ticket).hideKeyboard();
                }
                // The keyboard is hidden before the request goes out. Each request allocates a new
                // request number.
                MiddlewareProxy.request(2851, 1968, RZRQDirectRepayTicket.allocateRequestNo(this.ticket), requestBody);
            }
        }
    }

    /**
     * Only afterTextChanged reacts to edits. This method and onTextChanged do nothing.
     */
    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
