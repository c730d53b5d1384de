/*
 * Runs RzrqLoginManager's UI steps on the looper it is given, keyed by message code: 1 follows the
 * login timeout, 2 a successful reply, 3 any other reply to show, 4 the in-progress toast, and 5
 * closes the current dialog. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LoginManagerHandler extends Handler
{
    final RzrqLoginManager manager;


    LoginManagerHandler(RzrqLoginManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            case 2:
                manager.finishLogin();
                break;
            case 5:
                // For one reply, code 5 runs before 2 or 3 and clears the toast dialog so that
                // showLoginDialog can open a new one.
                if ((manager.dialog != null) && (manager.dialog.isShowing())) {
                    manager.dialog.dismiss();
                }
                break;
            case 1:
                if ((manager.dialog != null) && (manager.dialog.isShowing())) {
                    manager.dialog.dismiss();
                }
                manager.onLoginFailed();
                break;
            case 3:
                manager.showLoginResult((DialogMessage)msg.obj);
                break;
            case 4:
                manager.showLoginToast("正在为您登录融资融券...", true);
                break;
        }
    }
}
