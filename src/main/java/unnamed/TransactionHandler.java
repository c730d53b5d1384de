/*
 * Handler, run on a looper the caller supplies, that drives the transaction's stock search. Code 1
 * starts a search, 2 shows database cursor results, 3 shows service results and 4 re-enables the
 * search button. Codes 2 and 3 pass the message's bundle_key string along with their data, and
 * unknown codes are ignored.
 */
package unnamed;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.Transaction;

import java.util.ArrayList;

public class TransactionHandler extends Handler {
	final Transaction transaction;

    public TransactionHandler(Transaction transaction, Looper looper) {
        super(looper);
        this.transaction = transaction;
    }

	@Override
	public void handleMessage(Message msg) {
		Cursor cursor;
		ArrayList data;
		switch (msg.what) {
		case 1:
			Logger.log("AM_SEARCHER",
					"Transaction HANDLER_REQUEST_DATA");
			// The search runs only if msg.obj equals the current search text, so a message queued
			// for older text is dropped; e.g. "60" arriving while the text reads "600" is ignored.
			if (Transaction.getSearchText(transaction) != null
					&& Transaction.getSearchText(transaction).equals((String) msg.obj)) {
				Transaction.searchStock(transaction, Transaction.getSearchText(transaction));
			}
			break;
		case 2:
			Logger.log("AM_SEARCHER",
					"Transaction HANDLER_SHOW_CURSOR_DATA");
			// msg.obj must be a Cursor here, or the cast throws ClassCastException.
			cursor = (Cursor) msg.obj;
			// getData() returns an empty Bundle when none was set, so a missing key gives null
			// instead of failing.
			Transaction.showDbResult(transaction, cursor, msg.getData()
					.getString(
							"bundle_key"));
			break;
		case 3:
			Logger.log("AM_SEARCHER",
					"Transaction HANDLER_SHOW_SERVICE_DATA");
			// msg.obj must be an ArrayList here.
			data = (ArrayList) msg.obj;
			Transaction.showServiceData(transaction, data, msg.getData().getString("bundle_key"));
			break;
		case 4:
			Transaction.getSearchButton(transaction).setClickable(true);
			break;
		}
	}
}
