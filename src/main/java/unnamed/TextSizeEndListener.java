/*
 * When its animation ends, sets the text view back to the transaction's price text size in pixels
 * and redraws the transaction view; cancel, repeat and start do nothing. Used with the update
 * listeners, this makes the text end at that fixed size whatever the last animated frame's value
 * was.
 */
package unnamed;

import android.widget.TextView;

import com.evtanix.android.weituo.component.Transaction;
import com.nineoldandroids.animation.Animator;
import android.util.TypedValue;

public class TextSizeEndListener
implements Animator.AnimatorListener {
    final Transaction transaction;
    final TextView textView;

    public TextSizeEndListener(Transaction transaction, TextView textView) {
        this.transaction = transaction;
        this.textView = textView;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Transaction.getPriceTextSize(this.transaction));
        this.transaction.invalidate();
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
