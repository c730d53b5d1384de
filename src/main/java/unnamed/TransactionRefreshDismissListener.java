/*
 * Dismiss listener that reports the transaction's frame id with value 0 through BehaviorReporter.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionRefreshDismissListener implements DialogInterface.OnDismissListener {
	final Transaction transaction;

    public TransactionRefreshDismissListener(Transaction transaction) {
        this.transaction = transaction;
    }

	public void onDismiss(DialogInterface dialog) {
		// getFrameId is static, so the report is the same whichever transaction instance owns the
		// dialog.
		BehaviorReporter.reportVersion(Transaction.getFrameId(), 0);
	}
}
