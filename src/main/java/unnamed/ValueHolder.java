/*
 * Holds an index and a text for a transaction, read and written through static accessors. Each
 * setter returns the value it stored, so a call can be used inside an expression. MessageHandler's
 * case 4 passes such a holder to showPrompt.
 */
package unnamed;

import com.evtanix.android.weituo.component.Transaction;

public class ValueHolder {
    private int index;
    private String text;
    final Transaction transaction;

    public ValueHolder(Transaction transaction) {
        this.transaction = transaction;
    }

    public static int getIndex(ValueHolder holder) {
        return holder.index;
    }

    public static int setIndex(ValueHolder holder, int index) {
        holder.index = index;
        return index;
    }

    public static String setText(ValueHolder holder, String text) {
        holder.text = text;
        return text;
    }

    public static String getText(ValueHolder holder) {
        return holder.text;
    }
}
