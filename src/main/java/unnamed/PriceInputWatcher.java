/*
 * Watches the price field. It rejects text with a leading dot or with more than one dot, restoring
 * the text from before the edit and showing a toast. Accepted text updates the total hint as price
 * times amount. In buy mode each non-empty accepted price makes the shared PriceChangeRequester
 * fetch the quantity limit; otherwise the limit label is made visible. beforeTextChanged must run
 * first, since it saves the cursor position and the prior text that a rejected edit goes back to.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.plat.android.R;
import android.view.View;

public class PriceInputWatcher
implements TextWatcher {
    final Transaction transaction;
    /**
     * Cursor position taken in beforeTextChanged, used to place the cursor after a restore.
     */
    private int selectionStart;
    /**
     * Set only while a rejected edit is being restored: a change whose text equals it returns at
     * once, and it is reset to null afterwards.
     */
    private String lastText;
    private String previousText;

    public PriceInputWatcher(Transaction transaction) {
        this.transaction = transaction;
        this.lastText = null;
        this.previousText = null;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String price = editable.toString();
        // The last price is stored before any check, so rejected text is recorded as well.
        Transaction.setLastPriceText(this.transaction, price);
        int newLength = price.length();
        StringBuffer stringBuffer = new StringBuffer();
        if (price == null || price.equals(this.lastText)) {
            return;
        }
        // a leading dot or a second dot makes the input invalid
        boolean invalid = false;
        int dotCount = 0;
        // Counts dots as it scans. Example: "1.2.3" finds dots at index 1 and 3, so the count
        // reaches 2 and the text is rejected; ".5" is rejected at index 0 with its own message.
        for (int i = 0; i < price.length(); ++i) {
            if (price.charAt(i) == '.') {
                if (i == 0) {
                    invalid = true;
                    stringBuffer.append(this.transaction.getResources().getString(R.string.rzrq_direct_repay_ticket_check_amount));
                    break;
                }
                ++dotCount;
            }
            if (dotCount > 1) {
                invalid = true;
                stringBuffer.append(this.transaction.getResources().getString(R.string.price_input_watcher_after_text_changed));
                break;
            }
            invalid = false;
        }
        if (invalid) {
            this.lastText = this.previousText;
            int restoredLength = this.lastText.length();
            Transaction.requestStockQuote(this.transaction, this.lastText);
            Editable text = Transaction.getPriceInput(this.transaction).getText();
            if (text != null) {
                // Moves the cursor back by how much longer the rejected text was than the restored
                // text, capped at the current text length.
                Selection.setSelection(text, Math.min(this.selectionStart - (newLength - restoredLength), text.toString().length()));
                Transaction.getPriceInput(this.transaction).invalidate();
                ToastMaker.makeText(this.transaction.getContext(), stringBuffer.toString(), 4000, 0).show();
            }
            this.lastText = null;
            return;
        }
        String amount = Transaction.getAmountInput(this.transaction).getText().toString();
        // An empty price or amount hides the total hint; an empty price also hides the limit
        // label.
        if ("".equals(price) || "".equals(amount)) {
            Transaction.getHintView(this.transaction).setVisibility(View.INVISIBLE);
            if ("".equals(price)) {
                Transaction.getLimitLabel(this.transaction).setVisibility(View.INVISIBLE);
            }
        } else {
            try {
                // Example: price "10.5" and amount "200" give 2100.0, formatted with the format
                // chosen for that price text. Text that does not parse is printed, and the hint is
                // left as it was.
                double total = Double.parseDouble(price) * Integer.parseInt(amount);
                Transaction.getHintView(this.transaction).setText("\uffe5" + Transaction.getPriceFormatOf(this.transaction, price).format(total));
                if (Transaction.getHintView(this.transaction).getVisibility() == View.INVISIBLE) {
                    Transaction.getHintView(this.transaction).setVisibility(View.VISIBLE);
                }
            }
            catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            }
        }
        if ("".equals(price)) return;
        // The requester is created once and reused, so its cancel-and-reschedule covers every
        // keystroke.
        if (Transaction.isBuyMode(this.transaction)) {
            if (Transaction.getRefreshTask(this.transaction) == null) {
                Transaction.setRefreshTask(this.transaction, new PriceChangeRequester(this.transaction));
            }
            Transaction.getRefreshTask(this.transaction).request();
            return;
        }
        // Outside buy mode, only an INVISIBLE limit label is made visible.
        if (Transaction.getLimitLabel(this.transaction).getVisibility() != View.INVISIBLE) return;
        Transaction.getLimitLabel(this.transaction).setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        this.selectionStart = Transaction.getPriceInput(this.transaction).getSelectionStart();
        this.previousText = charSequence.toString();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }
}
