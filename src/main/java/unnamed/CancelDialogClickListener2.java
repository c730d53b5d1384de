/*
 * Cancel action of the roll confirmation dialog: it dismisses the dialog, skipping a null one, and
 * sends nothing to the middleware.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener2 implements View.OnClickListener {

    final CancelConfirmDialogRunnable parent;
    final Dialog dialog;

    CancelDialogClickListener2(CancelConfirmDialogRunnable parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
