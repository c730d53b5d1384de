/*
 * Scrolls the transaction's anchor view when the keyboard shows and scrolls it back when the
 * keyboard hides. Types 3 and 4 scroll by the transaction's keyboard offset, type 2 by a fixed
 * dimension resource, and other types do nothing. A missing anchor view or an offset of zero or
 * less means no scroll in any case. Hide negates the values used by show, so a show/hide pair of
 * one type returns to the start, provided the offset and the transaction's left edge do not change
 * in between.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.plat.android.R;

public class ScrollKeyListener
implements FocusChangeListener {
    final Transaction transaction;

    public ScrollKeyListener(Transaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onKeyboardShow(int n, View view) {
        if (Transaction.getAnchorView(this.transaction) != null) {
            int offset = Transaction.getKeyboardOffset(this.transaction);
            switch (n) {
                default: {
                    return;
                }
                case 3: 
                case 4: {
                    if (offset <= 0) return;
                    // The horizontal scroll uses the transaction's left edge, and the vertical
                    // scroll uses the offset.
                    Transaction.getAnchorView(this.transaction).scrollBy(this.transaction.getLeft(), offset);
                    return;
                }
                // Case 2 falls out of the switch to the code below, which still requires a
                // positive offset even though it scrolls by the dimension resource instead.
                case 2: 
            }
            if (offset <= 0) return;
            // The parameter n is reused to hold the pixel size.
            n = this.transaction.getResources().getDimensionPixelSize(R.dimen.keyboard_scroll_offset);
            Transaction.getAnchorView(this.transaction).scrollBy(this.transaction.getLeft(), n);
        }
    }

    @Override
    public void onKeyboardHide(int n, View view) {
        if (Transaction.getAnchorView(this.transaction) != null) {
            int offset = Transaction.getKeyboardOffset(this.transaction);
            switch (n) {
                default: {
                    return;
                }
                case 3: 
                case 4: {
                    if (offset <= 0) return;
                    Transaction.getAnchorView(this.transaction).scrollBy(-this.transaction.getLeft(), -offset);
                    return;
                }
                case 2: 
            }
            if (offset <= 0) return;
            n = this.transaction.getResources().getDimensionPixelSize(R.dimen.keyboard_scroll_offset);
            Transaction.getAnchorView(this.transaction).scrollBy(-this.transaction.getLeft(), -n);
        }
    }
}
