/*
 * Forwards each IME action, with its key code and source view, to the refund page's
 * performImeAction, which decides what the action does.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDirectRefundPage;

public class DirectRefundSelectListener extends ImeActionListener {
    final RZRQDirectRefundPage page;

    public DirectRefundSelectListener(RZRQDirectRefundPage page) {
        this.page = page;
    }

    @Override // unnamed.ImeActionListener
    public void onImeAction(int keyCode, View view) {
        RZRQDirectRefundPage.performImeAction(this.page, keyCode, view);
    }
}
