/*
 * Connects keyboard callbacks to the transaction: IME actions, preset amount data, focus changes
 * and key events are each forwarded to a static helper on the transaction with the same arguments.
 * When the keyboard shows for an EditText, it updates the keyboard; for the code input it also
 * switches to search mode and resets the search. The key-event result is returned as is, so the
 * helper decides whether the event is consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionViewListener
extends ImeActionListener {
    final Transaction transaction;

    public TransactionViewListener(Transaction transaction) {
        super();
        this.transaction = transaction;
    }

    @Override
    public void onImeAction(int n, View view) {
        Transaction.handleImeAction(this.transaction, n, view);
    }

    @Override
    public void onImeActionWithData(int n, View view, int[] nArray) {
        Transaction.applyAmountPreset(this.transaction, n, view, nArray);
    }

    @Override
    public void onShowKeyboard(View view) {
        if (view instanceof EditText) {
            Transaction.updateKeyboard(this.transaction, view);
            if (view == Transaction.getCodeInput(this.transaction)) {
                Transaction.showSearchModeOf(this.transaction);
                Transaction.resetSearchOf(this.transaction);
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean bl) {
        Transaction.focusChanged(this.transaction, view, bl);
    }

    @Override
    public boolean onKeyEvent(View view, int n, KeyEvent keyEvent) {
        return Transaction.onKeyEvent(this.transaction, view, n, keyEvent);
    }
}
