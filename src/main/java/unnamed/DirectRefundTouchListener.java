/*
 * Hides the refund page's keyboard when the page is touched. It acts only on ACTION_DOWN, only
 * when the touched view is the page itself, and skips a null keyboard.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDirectRefundPage;

public class DirectRefundTouchListener implements View.OnTouchListener {
    final RZRQDirectRefundPage page;

    public DirectRefundTouchListener(RZRQDirectRefundPage page) {
        this.page = page;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Hide the keyboard when the page itself is touched
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && view == this.page && RZRQDirectRefundPage.getKeyboard(this.page) != null) {
            RZRQDirectRefundPage.getKeyboard(this.page).hideKeyboard();
        }
        // Returning false leaves the event unconsumed, so normal touch handling still receives it.
        return false;
    }
}
