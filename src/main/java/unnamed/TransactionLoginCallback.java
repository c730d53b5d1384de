/*
 * Login callback for the transaction. Success posts a TransactionRefreshTask onto the transaction
 * view's queue, and failure asks WeituoYybManager to relogin with defaults and flags false, true.
 * Parsed results are ignored.
 */
package unnamed;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionLoginCallback implements LoginCallback {
	final Transaction transaction;

    public TransactionLoginCallback(Transaction transaction) {
        this.transaction = transaction;
    }

	@Override
	public void onSuccess(String message, String level, StockRecord data) {
		// Posting defers the refresh to the view's UI thread instead of running it inside the
		// callback.
		transaction.post(new TransactionRefreshTask(this));
	}

	@Override
	public void onFailure(String message, String level, StockRecord data) {
		WeituoYybManager.getInstance().reloginWithDefault(false, true);
	}

	@Override
	public void onResult(ResponseData parsed, StockRecord data) {
	}
}
