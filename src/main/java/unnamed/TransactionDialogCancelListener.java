/*
 * Cancel-button listener that dismisses the given dialog, if any, and changes nothing on the
 * transaction.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionDialogCancelListener implements View.OnClickListener {
	final Dialog dialog;
	final Transaction transaction;

    public TransactionDialogCancelListener(Transaction transaction, Dialog dialog) {
        this.transaction = transaction;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
