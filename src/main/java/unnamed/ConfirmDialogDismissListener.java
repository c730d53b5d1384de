package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Every click closes the dialog it was built with.
 */
class ConfirmDialogDismissListener implements View.OnClickListener {

    final ConfirmDialogRunnable parent;
    final Dialog dialog;

    ConfirmDialogDismissListener(ConfirmDialogRunnable parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (parent.type != 3006 && parent.type == 3004) {}
        dialog.dismiss();
    }
}
