/*
 * Handler for the login view: code 0 passes msg.obj to applyStateBridge, code 1 empties the
 * password, second password and account fields, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.SimpleWeituoLogin;

public class LoginHandler extends Handler {
	final SimpleWeituoLogin login;

    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * creates it.
     */
    public LoginHandler(SimpleWeituoLogin login) {
        this.login = login;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                SimpleWeituoLogin.applyStateBridge(login, msg.obj);
                break;
            }
            case 1: {
                login.passwordEdit.setText("");
                login.secondPasswordEdit.setText("");
                login.accountEdit.setText("");
                break;
            }
        }
    }
}
