/*
 * Click listener for the code entry dialog: it dismisses the dialog, then sends the transaction's
 * handler either a hint or the entered code. Input under six characters sends a message with a
 * ValueHolder at index 0 holding the trade_state_holder_text string. Longer input sends message 3
 * with the text.
 */
package unnamed;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.plat.android.R;

public class TransactionCodeClickListener implements View.OnClickListener {
	final Dialog dialog;
	final Transaction transaction;

    public TransactionCodeClickListener(Transaction transaction, Dialog dialog) {
        this.transaction = transaction;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // what keeps its default of 0 in the short-input branch.
        Message msg = new Message();
        ValueHolder valueHolder = new ValueHolder(transaction);
        if (dialog != null) {
            dialog.dismiss();
        }
        // 判断输入框中的内容是否少于六位，少于六位则提示
        if (Transaction.getCodeInput(transaction).getText().toString().length() < 6) {
            ValueHolder.setIndex(valueHolder, 0);
            ValueHolder.setText(valueHolder, transaction.getResources().getString(R.string.trade_state_holder_text));
            msg.obj = valueHolder;
            Transaction.getHandler(transaction).sendMessage(msg);
        } else {
            msg.what = 3;
            msg.obj = Transaction.getCodeInput(transaction).getText().toString();
            Transaction.getHandler(transaction).sendMessage(msg);
        }
    }
}
