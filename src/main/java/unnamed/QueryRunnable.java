/*
 * Runs a stock search for the given text. When the last search has not failed and the network is
 * available, it asks for remote results with the transaction's current request sequence. If that
 * call returns false, or either condition fails, it uses the transaction's fallback search
 * instead.
 */
package unnamed;

import com.evtanix.android.weituo.component.Transaction;

public class QueryRunnable
implements Runnable {
    final Transaction transaction;
    final String text;

    public QueryRunnable(Transaction transaction, String text) {
        this.transaction = transaction;
        this.text = text;
    }

    @Override
    public void run() {
        if (!Transaction.isSearchFailed(this.transaction) && AnimationSwitch.isNetworkAvailable()) {
            if (!Transaction.requestSearchResult(this.transaction, this.text, Transaction.getRequestSeq(this.transaction))) {
                Transaction.searchHexinDB(this.transaction, this.text);
            }
        } else {
            Transaction.searchHexinDB(this.transaction, this.text);
        }
    }
}
