/*
 * Dismiss listener for the themed dialog from WeituoLoginMoniDialogTask. It reports a behavior
 * event with the values 2016 and 1.
 */
package unnamed;

import android.content.DialogInterface;

class WeituoLoginMoniDialogDismissListener implements DialogInterface.OnDismissListener {
    final WeituoLoginMoniDialogTask owner;

    WeituoLoginMoniDialogDismissListener(WeituoLoginMoniDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BehaviorReporter.reportVersion(2016, 1);
    }
}
