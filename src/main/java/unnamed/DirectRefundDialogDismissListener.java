/*
 * Button listener that only closes its dialog and leaves the refund page as it is. A null dialog
 * makes the click do nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDirectRefundPage;

public class DirectRefundDialogDismissListener implements View.OnClickListener {
    final RZRQDirectRefundPage page;
    final Dialog dialog;

    public DirectRefundDialogDismissListener(RZRQDirectRefundPage page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
