/*
 * Handler that turns QiQuanDialogManager's message codes into work on the looper it is given. Code
 * 1 is the login timeout, 2 a finished login, 3 a reply to show, 4 the login tip and 5 closing the
 * tip; any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DialogMessageHandler extends Handler {

    DialogMessageHandler(QiQuanDialogManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    final QiQuanDialogManager manager;

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 1:
                // The null and isShowing checks let a timeout arrive after the tip was already
                // closed or never shown.
                if (this.manager.dialog != null && this.manager.dialog.isShowing()) {
                    this.manager.dialog.dismiss();
                }
                this.manager.onRequestFailed();
                return;
            case 2:
                this.manager.onLoginFinished();
                return;
            case 3:
                this.manager.handleResponse((DialogMessage) message.obj);
                return;
            case 4:
                this.manager.showTipDialog("正在为您登录期权账号...", true);
                return;
            case 5:
                //去掉提示框
                if (this.manager.dialog != null && this.manager.dialog.isShowing()) {
                    this.manager.dialog.dismiss();
                }
                return;
        }
    }
}
