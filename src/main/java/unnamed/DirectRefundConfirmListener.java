/*
 * Confirm button of a direct refund dialog. It sends the page's request, flushes pending
 * middleware requests, and then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDirectRefundPage;
import com.evtanix.middleware.MiddlewareProxy;

public class DirectRefundConfirmListener implements View.OnClickListener {
    final RZRQDirectRefundPage page;
    final Dialog dialog;

    public DirectRefundConfirmListener(RZRQDirectRefundPage page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // With a null dialog the click does nothing at all, so the request is not sent either.
        if (this.dialog != null) {
            this.page.request();
            MiddlewareProxy.requestFlush(true);
            this.dialog.dismiss();
        }
    }
}
