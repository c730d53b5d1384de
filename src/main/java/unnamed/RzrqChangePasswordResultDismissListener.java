/*
 * Runs when a result dialog on the change-password page closes. In credit mode and only for
 * request code 3053 it first calls exitPage. In every case it then sends empty message 2 to the
 * page's message handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.rzrq.RzrqChangePassword;

/**
 * 关闭监听
 *
 */
public class RzrqChangePasswordResultDismissListener implements DialogInterface.OnDismissListener {

    private RzrqChangePassword changePassword;

    private int requestCode;

    public RzrqChangePasswordResultDismissListener(RzrqChangePassword p, int requestCode) {
        this.changePassword = p;
        this.requestCode = requestCode;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (RzrqChangePassword.isCreditMode(changePassword) && requestCode == 3053) {
            RzrqChangePassword.exitPage(changePassword);
        }
        RzrqChangePassword.getMessageHandler(changePassword).sendEmptyMessage(2);
    }

}
