/*
 * Reports a behavior event whenever NoticeDialogTask's dialog is dismissed, whichever button or
 * cancel action closed it.
 */
package unnamed;

import android.content.DialogInterface;

class DialogDismissLogListener implements DialogInterface.OnDismissListener {
    final NoticeDialogTask task;

    DialogDismissLogListener(NoticeDialogTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        BehaviorReporter.reportVersion(2616, 0);
    }
}
