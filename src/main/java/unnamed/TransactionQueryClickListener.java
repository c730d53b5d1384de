/*
 * Click listener that sends a fixed middleware query with the transaction's request serial and an
 * empty parameter string, then dismisses the dialog if one was given.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.middleware.MiddlewareProxy;

public class TransactionQueryClickListener implements View.OnClickListener {
	final Dialog dialog;
	final Transaction transaction;

    public TransactionQueryClickListener(Transaction transaction, Dialog dialog) {
        this.transaction = transaction;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The request goes out before the dismissal, whether or not a dialog exists.
        MiddlewareProxy.request(2617, 1835,
                Transaction.getRequestSerialOf(transaction), "");

        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
