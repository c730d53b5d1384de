/*
 * Click listener that dismisses the dialog it was built with; with a null dialog, a click does
 * nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class AlertCloseListener implements View.OnClickListener {
    final Dialog dialog;
    final AlertDialogTask task;

    AlertCloseListener(AlertDialogTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
