/*
 * Handles clicks on the direct refund page's confirm button. It reads the typed amount and sends
 * it through MiddlewareProxy.request only when the page's validateAmount accepts it.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDirectRefundPage;
import com.evtanix.middleware.MiddlewareProxy;

public class DirectRefundClickListener implements View.OnClickListener {
    final RZRQDirectRefundPage page;

    public DirectRefundClickListener(RZRQDirectRefundPage page) {
        this.page = page;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view == RZRQDirectRefundPage.getConfirmButton(this.page)) {
            String amount = RZRQDirectRefundPage.getAmountEdit(this.page).getText().toString();
            if (RZRQDirectRefundPage.validateAmount(this.page, amount)) {
                // The amount goes unchanged into the single control value of the newline-separated
                // body, under a fresh request id taken from the page.
                MiddlewareProxy.request(2847, 1966, RZRQDirectRefundPage.obtainRequestId(this.page), "reqctrl=5113\nctrlcount=1\nctrlid_0=36645\nctrlvalue_0=" + amount);
            }
            // The keyboard is hidden even when validation fails.
            if (RZRQDirectRefundPage.getKeyboard(this.page) != null) {
                RZRQDirectRefundPage.getKeyboard(this.page).hideKeyboard();
            }
        }
    }
}
