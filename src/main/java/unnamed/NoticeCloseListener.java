/*
 * Click listener for NoticeWebDialogTask's confirm button. It dismisses the dialog it was given
 * and ignores a null one.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class NoticeCloseListener implements View.OnClickListener {
    final Dialog dialog;
    final NoticeWebDialogTask task;

    NoticeCloseListener(NoticeWebDialogTask task, Dialog dialog) {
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
