/*
 * Click listener that moves focus to a transaction input chosen at construction and then dismisses
 * the dialog. Target 1 focuses the price input and 2 the amount input; any other value leaves
 * focus unchanged.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionFocusClickListener implements View.OnClickListener {
    final Transaction transaction;
    final int focusTarget;
    final Dialog dialog;

    public TransactionFocusClickListener(Transaction transaction, int focusTarget, Dialog dialog) {
        this.transaction = transaction;
        this.focusTarget = focusTarget;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (focusTarget) {
            case 1: {
                transaction.clearFocus();
                Transaction.getPriceInput(transaction).requestFocus();
                break;
            }
            case 2: {
                transaction.clearFocus();
                Transaction.getAmountInput(transaction).requestFocus();
                break;
            }
        }
        // The dialog closes for every target, including one that changed no focus.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
