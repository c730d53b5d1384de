/*
 * Dismiss listener that logs a behavior code based on the password page's dialog result. Result 1
 * logs 2613 with argument 1, while results 2 and 3 both log 2614 with argument 1. Any other result
 * logs nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoRevisePassword;

public class PasswordResultDismissListener implements DialogInterface.OnDismissListener {
    final WeiTuoRevisePassword revisePassword;

    public PasswordResultDismissListener(WeiTuoRevisePassword weiTuoRevisePassword) {
        this.revisePassword = weiTuoRevisePassword;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (WeiTuoRevisePassword.getDialogResult(this.revisePassword)) {
            case 1:
                BehaviorReporter.reportVersion(2613, 1);
                return;
            case 2:
                BehaviorReporter.reportVersion(2614, 1);
                return;
            case 3:
                BehaviorReporter.reportVersion(2614, 1);
                return;
            default:
                return;
        }
    }
}
