/*
 * Confirm-button listener that sends one of two fixed middleware requests, chosen by buy mode and
 * tagged with the transaction's request serial. It then clears the transaction's stock, amount
 * input and quote request and dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.middleware.MiddlewareProxy;

public class TransactionConfirmClickListener implements View.OnClickListener {
	final Dialog dialog;
	final Transaction transaction;

    public TransactionConfirmClickListener(Transaction transaction, Dialog dialog) {
        this.transaction = transaction;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (Transaction.isBuyMode(transaction)) {
            // The serial is read while the request is built, before the reset steps below clear
            // the stock.
            MiddlewareProxy.request(
                    2617, 
                    1820, 
                    Transaction.getRequestSerialOf(transaction), 
                    "reqctrl=2001\nctrlcount=1\nctrlid_0=36641\nctrlvalue_0=1");
        } else {
            MiddlewareProxy.request(
                    2618, 
                    1821, 
                    Transaction.getRequestSerialOf(transaction), 
                    "reqctrl=4626");
        }
        // The reset runs for both modes and before the dismissal.
        Transaction.clearStockOf(transaction);
        transaction.clear(true);
        Transaction.getAmountInput(transaction).setText(null);
        Transaction.requestStockQuote(transaction, null);
        Transaction.setCurrentStock(transaction, (StockInfo) null);
        // A null dialog skips only the dismissal; the request and the reset still happen.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
