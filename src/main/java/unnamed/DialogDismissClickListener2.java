/*
 * Closes the dialog it was built with when clicked. HistoryDialogTask attaches it to its OK
 * button, and that dismissal also fires the dialog's dismiss listener.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener2 implements View.OnClickListener {
    final Dialog dialog;
    final HistoryDialogTask task;

    DialogDismissClickListener2(HistoryDialogTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
