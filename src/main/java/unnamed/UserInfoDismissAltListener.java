/*
 * Dismiss listener that reports a behavior event with the values 2016 and 2 when its dialog
 * closes. It does not touch the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.UserInfoComplete;

public class UserInfoDismissAltListener implements DialogInterface.OnDismissListener {
    final UserInfoComplete completeView;

    public UserInfoDismissAltListener(UserInfoComplete complete) {
        this.completeView = complete;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BehaviorReporter.reportVersion(2016, 2);
    }
}
