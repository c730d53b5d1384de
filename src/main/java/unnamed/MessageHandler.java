/*
 * Routes UI updates for a trade screen by message code, running them on the handler's thread so
 * replies from other threads can change views there. Each case casts msg.obj to the type its
 * sender put there (query response, stock table, code string, dialog message, value holder or
 * result packet) and calls the matching static helper on the transaction. Code 11 leaves the
 * switch and reaches the tail, which parses a quantity string and shows it in the limit label.
 * Unknown codes return without effect.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import android.view.View;

public class MessageHandler
extends Handler {
    final Transaction transaction;

    public MessageHandler(Transaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void handleMessage(Message msg) {
        // Java matches cases by value, so listing default first changes nothing; only case 11 uses
        // break to reach the code after the switch.
        switch (msg.what) {
            default: {
                return;
            }
            case 1: {
                Transaction.handleQueryResponse(this.transaction, (QueryResponse) msg.obj);
                return;
            }
            case 5: {
                ToastMaker.makeText(this.transaction.getContext(), this.transaction.getContext().getResources().getString(R.string.rzrq_direct_repay_ticket_toast), 4000, 1).show();
                return;
            }
            case 7: {
                // The table is loaded only when obj has the expected type, but the visibility
                // logic below runs either way, based on the adapter's current count.
                if (msg.obj instanceof StuffTableStruct) {
                    Transaction.fillStockListOf(this.transaction, (StuffTableStruct) msg.obj);
                }
                if (Transaction.getStockListAdapter(this.transaction) != null && Transaction.getStockListAdapter(this.transaction).getCount() > 0) {
                    // With results present, the search panel is shown only while the code input is
                    // empty; typed text leaves the panel as it is.
                    if (Transaction.getCodeInput(this.transaction).getText().toString().length() < 1) {
                        Transaction.getSearchPanel(this.transaction).setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // With no adapter or no results, both the search panel and the result list are
                // hidden.
                Transaction.getSearchPanel(this.transaction).setVisibility(View.GONE);
                Transaction.getSearchResultList(this.transaction).setVisibility(View.GONE);
                return;
            }
            case 8: {
                // Case 8 turns the stock view off, clears without the true flag and requests a
                // quote for the code in obj, but does not write that code into the code input as
                // cases 3 and 6 do.
                Transaction.toggleStockView(this.transaction, false);
                this.transaction.clear(false);
                Transaction.getSearchResultList(this.transaction).setVisibility(View.GONE);
                Transaction.requestQuoteFor(this.transaction, (String) msg.obj);
                return;
            }
            case 3: {
                this.transaction.clear(true);
                if (Transaction.getCodeInput(this.transaction) != null) {
                    Transaction.getCodeInput(this.transaction).setText((String) msg.obj);
                }
                Transaction.getSearchResultList(this.transaction).setVisibility(View.GONE);
                Transaction.requestQuoteFor(this.transaction, (String) msg.obj);
                return;
            }
            case 6: {
                // Case 6 is like case 3, but it also turns the stock view on, empties the amount
                // input and clears focus before and after setting the code text; the result list
                // is hidden after the quote request.
                Transaction.toggleStockView(this.transaction, true);
                Transaction.getAmountInput(this.transaction).setText("");
                this.transaction.clear(true);
                this.transaction.clearFocus();
                if (Transaction.getCodeInput(this.transaction) != null) {
                    Transaction.getCodeInput(this.transaction).setText((String) msg.obj);
                }
                this.transaction.clearFocus();
                Transaction.requestQuoteFor(this.transaction, (String) msg.obj);
                Transaction.getSearchResultList(this.transaction).setVisibility(View.GONE);
                return;
            }
            case 12: {
                // Case 12 resets the selection: current stock, last code and selected code are
                // cleared, and an empty-string quote request is made before the stock view stops
                // its real-time data.
                if (Transaction.getKeyboard(this.transaction) != null) {
                    Transaction.getKeyboard(this.transaction).hideKeyboard();
                }
                Transaction.setCurrentStock(this.transaction, null);
                Transaction.setLastStockCode(this.transaction, null);
                Transaction.setSelectedCode(this.transaction, 0L);
                Transaction.requestStockQuote(this.transaction, "");
                Transaction.getAmountInput(this.transaction).setText("");
                Transaction.toggleStockView(this.transaction, true);
                this.transaction.clear(true);
                this.transaction.clearFocus();
                Transaction.getStockView(this.transaction).requestStopRealTimeData();
                return;
            }
            case 2: {
                Transaction.showMessageDialog(this.transaction, (DialogMessage) msg.obj);
                return;
            }
            case 9: {
                Transaction.showConfirmDialog(this.transaction, (DialogMessage) msg.obj);
                return;
            }
            case 4: {
                Transaction.showPrompt(this.transaction, (ValueHolder) msg.obj);
                return;
            }
            case 10: {
                Transaction.showHtmlDialog(this.transaction, (ResultPacket) msg.obj);
                return;
            }
            case 11: {
                break;
            }
        }
        // The tail acts only on a String payload. Example: obj "300" sets the holding quantity to
        // 300, and the label becomes the buy/sell label, then "300", then the unit. If parsing
        // fails, the error is printed, the old quantity stays and the label is still rewritten
        // from it.
        if (msg.obj instanceof String) {
            try {
                Transaction.setHoldingQty(this.transaction, Integer.parseInt((String) msg.obj));
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            if (Transaction.getLimitLabel(this.transaction) != null) {
                Transaction.getLimitLabel(this.transaction).setText(Transaction.getBuySellLabel(this.transaction) + Transaction.getHoldingQty(this.transaction) + Transaction.getUnit(this.transaction));
                // Only an INVISIBLE label is made visible; a GONE label stays gone.
                if (Transaction.getLimitLabel(this.transaction).getVisibility() == View.INVISIBLE) {
                    Transaction.getLimitLabel(this.transaction).setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
