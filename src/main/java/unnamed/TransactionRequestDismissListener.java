/*
 * Dismiss listener that reports 2682 with value 2, then acts on the transaction's stock view
 * according to the function id chosen at construction. For ids 3006 and 3004 it removes the view's
 * real-time request and refreshes the chicang list if that list exists. Every other id stops
 * real-time data.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionRequestDismissListener implements DialogInterface.OnDismissListener {
    final Transaction transaction;
    final int functionId;

    public TransactionRequestDismissListener(Transaction transaction, int functionId) {
        this.transaction = transaction;
        this.functionId = functionId;
    }

    public void onDismiss(DialogInterface dialog) {
        BehaviorReporter.reportVersion(2682, 2);
        // The report is sent first, for every id.
        if (functionId != 3006 && functionId != 3004) {
            Transaction.getStockView(transaction).requestStopRealTimeData();
            return;
        }
        Transaction.getStockView(transaction).removeRequestToRealdataBuff();
        // A null list skips only the refresh; the real-time request has already been removed.
        if (Transaction.getChicangList(transaction) != null) {
            Transaction.getChicangList(transaction).requestByRefresh();
        }
    }
}
