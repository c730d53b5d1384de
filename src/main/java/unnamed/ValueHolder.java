package unnamed;

import com.evtanix.android.weituo.component.Transaction;

/**
 * Mutable index and text holder. The handler's case 4 expects it as msg.obj. The static setters
 * return the assigned value.
 */
public class ValueHolder {
    private int index;
    private String text;
    final Transaction transaction;

    public ValueHolder(Transaction Transaction2) {
        this.transaction = Transaction2;
    }

    public static int getIndex(ValueHolder ValueHolder2) {
        return ValueHolder2.index;
    }

    public static int setIndex(ValueHolder ValueHolder2, int n) {
        ValueHolder2.index = n;
        return n;
    }

    public static String setText(ValueHolder ValueHolder2, String string) {
        ValueHolder2.text = string;
        return string;
    }

    public static String getText(ValueHolder ValueHolder2) {
        return ValueHolder2.text;
    }
}
