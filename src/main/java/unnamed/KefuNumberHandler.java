/*
 * Receives response text from KefuNumberRequestThread on this handler's thread and passes it to
 * Login.onKefuNumberReceived.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.Login;

public class KefuNumberHandler extends Handler {
    final Login login;

    public KefuNumberHandler(Login loginActivity) {
        this.login = loginActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Only message code 1 with a non-empty string is acted on. Any other code, or an empty
        // payload, is dropped.
        switch (message.what) {
            case 1:
                String jsonStr = (String) message.obj;
                if (jsonStr != null && !"".equals(jsonStr)) {
                    Login.onKefuNumberReceived(login, jsonStr);
                    break;
                }
                break;
        }
    }
}
