package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog on click. Any dismiss listener set on that dialog then runs.
 */
class DialogDismissClickListener2 implements View.OnClickListener {
    final Dialog dialog;
    final HistoryDialogTask task;

    DialogDismissClickListener2(HistoryDialogTask task2, Dialog dialog2) {
        this.task = task2;
        this.dialog = dialog2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
