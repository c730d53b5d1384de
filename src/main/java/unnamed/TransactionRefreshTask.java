/*
 * Refreshes a transaction screen through the callback's transaction. It resets the title bar from
 * the transaction's title structure when the UI manager and title bar exist. It clears and
 * re-requests the chicang list, queues a real-data request on the stock view, and re-requests the
 * current stock's quote. Each step is skipped when its object is null.
 */
package unnamed;

import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.middleware.MiddlewareProxy;

class TransactionRefreshTask
implements Runnable {
    final TransactionLoginCallback callback;

    TransactionRefreshTask(TransactionLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (MiddlewareProxy.getUiManager() != null) {
            if (null != MiddlewareProxy.getUiManager().getTitleBar()) {
                MiddlewareProxy.getUiManager().getTitleBar().setTitleBarStruct(this.callback.transaction.getTitleStruct(), null);
            }
        }
        if (Transaction.getChicangList(this.callback.transaction) != null) {
            // The list is cleared before the refresh request, so its old rows are dropped rather
            // than merged with the new ones.
            Transaction.getChicangList(this.callback.transaction).clearData();
            Transaction.getChicangList(this.callback.transaction).requestByRefresh();
        }
        if (Transaction.getStockView(this.callback.transaction) != null) {
            Transaction.getStockView(this.callback.transaction).addRequestToRealdataBuff();
        }
        if (Transaction.getCurrentStock(this.callback.transaction) != null) {
            Transaction.requestQuoteFor(this.callback.transaction, Transaction.getCurrentStock(this.callback.transaction).type);
        }
    }
}
