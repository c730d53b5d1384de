/*
 * Dismiss listener that reports a behavior event with 2016 and 0. It differs from the other
 * user-info dismiss listeners only in that second value.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.UserInfoComplete;

public class UserInfoDismissListener implements DialogInterface.OnDismissListener {
    final UserInfoComplete completeView;

    public UserInfoDismissListener(UserInfoComplete complete) {
        this.completeView = complete;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BehaviorReporter.reportVersion(2016, 0);
    }
}
