/*
 * Click listener that only dismisses the dialog it was given when clicked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionCloseClickListener implements View.OnClickListener {
	final Dialog dialog;
	final Transaction transaction;

    public TransactionCloseClickListener(Transaction transaction, Dialog dialog) {
        this.transaction = transaction;
        this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		// With a null dialog the click does nothing.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
