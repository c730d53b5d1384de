/*
 * Hides the keyboard when the history list is dragged. It always returns false, so the list still
 * receives and handles the touch itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

public class ScrollTouchListener
implements View.OnTouchListener {
    final Transaction transaction;

    public ScrollTouchListener(Transaction transaction) {
        this.transaction = transaction;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        int n = motionEvent.getAction();
        // Only ACTION_MOVE on the history list counts; taps, other actions and other views pass
        // through with no effect.
        if (view == Transaction.getHistoryList(this.transaction) && MotionEvent.ACTION_MOVE == n && Transaction.getKeyboard(this.transaction) != null) {
            Transaction.getKeyboard(this.transaction).hideKeyboard();
        }
        return false;
    }
}
