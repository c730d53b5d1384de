/*
 * Dismiss listener that makes the transaction's search button clickable again and reports 2604
 * with value 1 through BehaviorReporter.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionDismissListener implements DialogInterface.OnDismissListener {
	final Transaction transaction;

    public TransactionDismissListener(Transaction transaction) {
        this.transaction = transaction;
    }

	public void onDismiss(DialogInterface arg0) {
		Transaction.getSearchButton(transaction).setClickable(true);
		BehaviorReporter.reportVersion(2604, 1);
	}
}
