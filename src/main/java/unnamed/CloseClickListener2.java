/*
 * Click listener for the cancel button of NoticeDialogTask's dialog. It only dismisses the dialog
 * and does nothing when the dialog is null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final Dialog dialog;
    final NoticeDialogTask task;

    CloseClickListener2(NoticeDialogTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
