/*
 * Records a typed behavior event carrying the history query's page index whenever the dialog built
 * by HistoryDialogTask is dismissed, whether by its OK button or any other way.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeituoHistoryQuery;

class HistoryDialogDismissListener implements DialogInterface.OnDismissListener {
    final HistoryDialogTask task;

    HistoryDialogDismissListener(HistoryDialogTask task) {
        this.task = task;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        BehaviorReporter.reportWithType(2611, WeituoHistoryQuery.getPageIndex(this.task.query));
    }
}
