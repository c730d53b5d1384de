/*
 * Dismiss listener for the alert that UserInfoHandler shows. It reports a behavior event with the
 * values 2016 and 1.
 */
package unnamed;

import android.content.DialogInterface;

class UserInfoAlertDismissListener implements DialogInterface.OnDismissListener {
    final UserInfoHandler handler;

    UserInfoAlertDismissListener(UserInfoHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BehaviorReporter.reportVersion(2016, 1);
    }
}
