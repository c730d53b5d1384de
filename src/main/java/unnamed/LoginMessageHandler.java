/*
 * Applies login screen updates by message code. Code 0 applies a login mode from the message
 * object. Code 1 clears the account, password, second password and verify code fields. Code 2
 * restores the last broker account group's status and account info. Codes 3 and 4 show or hide the
 * root layout, and code 5 applies account info from the bundle. Unknown codes are ignored.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoLogin;

public class LoginMessageHandler extends Handler {
    final WeituoLogin login;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * handler.
     */
    public LoginMessageHandler(WeituoLogin login) {
        this.login = login;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                WeituoLogin.applyLoginMode(this.login, message.obj);
                return;
            case 1:
                WeituoLogin.getAccountField(this.login).setText("");
                WeituoLogin.getSecondPasswordField(this.login).setText("");
                WeituoLogin.getVerifyCodeField(this.login).setText("");
                WeituoLogin.getPasswordField(this.login).setText("");
                return;
            case 2:
                BrokerAccountGroup lastYyb = this.login.loginManager.getLastYyb();
                // Nothing is changed when no last group is stored.
                if (lastYyb != null) {
                    WeituoLogin.showStatusText(this.login, lastYyb.qsSource);
                    WeituoLogin.applyAccountInfo(this.login, lastYyb.qsSource, lastYyb.qsId);
                    return;
                }
                return;
            case 3:
                if (WeituoLogin.getRootLayout(this.login) != null) {
                    WeituoLogin.getRootLayout(this.login).setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 4:
                if (WeituoLogin.getRootLayout(this.login) != null) {
                    WeituoLogin.getRootLayout(this.login).setVisibility(View.GONE);
                    return;
                }
                return;
            case 5:
                // Case 5 expects the strings qstype and qsid in the message bundle; a missing key
                // passes null to applyAccountInfo.
                Bundle data = message.getData();
                String qsType = data.getString("qstype");
                String qsId = data.getString("qsid");
                WeituoLogin.applyAccountInfo(this.login, qsType, qsId);
                return;
            default:
                return;
        }
    }
}
