/*
 * Reports a behavior event each time ResultDialogTask's dialog is dismissed, however it was
 * closed.
 */
package unnamed;

import android.content.DialogInterface;

class ResultDismissListener implements DialogInterface.OnDismissListener {
    final ResultDialogTask task;

    ResultDismissListener(ResultDialogTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        BehaviorReporter.reportVersion(2016, 1);
    }
}
