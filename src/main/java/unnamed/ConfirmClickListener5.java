/*
 * Confirm button of a dialog: it sends a middleware request with the fixed codes 2633 and 1837,
 * the transaction's request serial and an empty body, and then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.middleware.MiddlewareProxy;

public class ConfirmClickListener5
implements View.OnClickListener {
    final Transaction transaction;
    final Dialog dialog;

    public ConfirmClickListener5(Transaction transaction, Dialog dialog) {
        this.transaction = transaction;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MiddlewareProxy.request(2633, 1837, Transaction.getRequestSerialOf(this.transaction), "");
        // The request is sent even when no dialog was given.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
