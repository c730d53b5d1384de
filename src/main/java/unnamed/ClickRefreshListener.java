/*
 * Handles a click that refreshes the trade screen, but only when the shared config's isRefreshDue
 * says a refresh is due for the current time and the buy/sell label value. It then re-requests the
 * chicang list, resets the stored last price text and, if a stock is selected, sets the price from
 * the selection, queues a real-data request and re-requests that stock's quote.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

public class ClickRefreshListener
implements ClickCallback {
    final Transaction transaction;

    public ClickRefreshListener(Transaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onClick(View view) {
        if (WeituoYybManager.getInstance().getConfig().isRefreshDue(System.currentTimeMillis(), Transaction.getBuySellLabelValue(this.transaction))) {
            if (Transaction.getChicangList(this.transaction) != null) {
                Transaction.getChicangList(this.transaction).requestByRefresh();
            }
            // Stores the literal four-character text "null", not a null reference.
            Transaction.setLastPriceText(this.transaction, "null");
            if (Transaction.getCurrentStock(this.transaction) != null) {
                Transaction.setPriceFromSelection(this.transaction, true);
                if (Transaction.getStockView(this.transaction) != null) {
                    Transaction.getStockView(this.transaction).addRequestToRealdataBuff();
                }
                // The request time is stamped before the quote request goes out.
                Transaction.setLastRequestTime(this.transaction, System.currentTimeMillis());
                Transaction.requestQuoteFor(this.transaction, Transaction.getCurrentStock(this.transaction).type);
            }
        }
    }
}
