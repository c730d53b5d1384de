/*
 * Dismiss listener that logs a behavior code based on the password page's dialog result. Result 1
 * logs 2613 with argument 0, result 2 logs 2614 with argument 0, and result 3 logs 2614 with
 * argument 1. Any other result logs nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoRevisePassword;

public class PasswordDismissListener implements DialogInterface.OnDismissListener {
    final WeiTuoRevisePassword revisePassword;

    public PasswordDismissListener(WeiTuoRevisePassword weiTuoRevisePassword) {
        this.revisePassword = weiTuoRevisePassword;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (WeiTuoRevisePassword.getDialogResult(this.revisePassword)) {
            case 1:
                BehaviorReporter.reportVersion(2613, 0);
                return;
            case 2:
                BehaviorReporter.reportVersion(2614, 0);
                return;
            case 3:
                BehaviorReporter.reportVersion(2614, 1);
                return;
            default:
                return;
        }
    }
}
