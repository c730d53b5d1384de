/*
 * Handles refund page messages by their what code. Code 1 passes a QueryResponse and code 2 passes
 * a DialogMessage to the page's apply methods. Code 3 resets the page and requests again, code 4
 * clears the amount field and both value views, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.rzrq.RZRQDirectRefundPage;

public class DirectRefundHandler extends Handler {
    final RZRQDirectRefundPage page;

    public DirectRefundHandler(RZRQDirectRefundPage page) {
        this.page = page;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // obj is cast without a type check. A sender using code 1 or 2 must put the
                // matching type in obj, or a ClassCastException is thrown.
                RZRQDirectRefundPage.applyFieldResponse(this.page, (QueryResponse) message.obj);
                return;
            case 2:
                RZRQDirectRefundPage.applyErrorResponse(this.page, (DialogMessage) message.obj);
                return;
            case 3:
                RZRQDirectRefundPage.resetAndRequest(this.page);
                return;
            case 4:
                RZRQDirectRefundPage.getAmountEdit(this.page).setText("");
                RZRQDirectRefundPage.getValue1View(this.page).setText("");
                RZRQDirectRefundPage.getValue2View(this.page).setText("");
                return;
            default:
                return;
        }
    }
}
