/*
 * Confirm handler of the roll confirmation dialog: it asks the page handler to clear the form,
 * sends the confirmation request with ids chosen by page type, then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDBPRollInAndOut;
import com.evtanix.middleware.MiddlewareProxy;

class ConfirmRollClickListener implements View.OnClickListener {

    final CancelConfirmDialogRunnable parent;
    final Dialog dialog;

    ConfirmRollClickListener(CancelConfirmDialogRunnable parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The clear runs later on the handler's looper, not before the request below is sent.
        RZRQDBPRollInAndOut.getHandler(this.parent.rollOut).sendEmptyMessage(RZRQDBPRollInAndOut.HANDLER_CLEAR_DATA);
        // Both id arrays are indexed by page type, so each needs an entry for every page type; the
        // payload sent is null.
        MiddlewareProxy.request(RZRQDBPRollInAndOut.getChiCangRequestIds(this.parent.rollOut)[RZRQDBPRollInAndOut.getPageType(this.parent.rollOut)], RZRQDBPRollInAndOut.getConfirmIds(this.parent.rollOut)[RZRQDBPRollInAndOut.getPageType(this.parent.rollOut)], RZRQDBPRollInAndOut.getChiCangIndex(this.parent.rollOut), null);
        this.dialog.dismiss();
    }
}
