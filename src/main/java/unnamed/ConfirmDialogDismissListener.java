/*
 * OK handler for the single-button dialog built by ConfirmDialogRunnable. Each click dismisses the
 * dialog whatever the parent's type, and nothing else is sent or changed. The dialog reference
 * must be non-null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDBPRollInAndOut;

class ConfirmDialogDismissListener implements View.OnClickListener {

    final ConfirmDialogRunnable parent;
    final Dialog dialog;

    ConfirmDialogDismissListener(ConfirmDialogRunnable parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (parent.type != RZRQDBPRollInAndOut.SUCCESS_TEXTID && parent.type == RZRQDBPRollInAndOut.BUY_SUCC) {}
        dialog.dismiss();
    }
}
