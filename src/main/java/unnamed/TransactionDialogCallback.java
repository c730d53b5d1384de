/*
 * Listener that dismisses the dialog only when it exists and is showing, so a call on a closed
 * dialog does nothing.
 */
package unnamed;

import android.app.Dialog;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionDialogCallback implements BackStackClearListener {
	final Dialog dialog;
	final Transaction transaction;

    public TransactionDialogCallback(Transaction transaction, Dialog dialog) {
        this.transaction = transaction;
        this.dialog = dialog;
    }

	@Override
	public void dismissIfShowing() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
