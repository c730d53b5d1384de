/*
 * Background thread that fetches a URL, logs both the request and the response, and sends
 * non-empty response text as message code 1 to Login's kefu handler.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.Login;
import com.evtanix.util.HexinUtils;

public class KefuNumberRequestThread extends Thread {
    final Login login;
    final String url;

    public KefuNumberRequestThread(Login loginActivity, String requestUrl) {
        this.login = loginActivity;
        this.url = requestUrl;
    }

    @Override
    public void run() {
        Logger.info("AM_LOGIN", "requestKefuNumber reqUrl=" + url);
        String responseText = HexinUtils.requestJsonString(url);
        Logger.info("AM_LOGIN", "requestKefuNumber responseText=" + responseText);
        // A null or empty response sends no message, so Login receives nothing at all when the
        // request fails.
        if (responseText != null && !"".equals(responseText)) {
            Message message = new Message();
            message.obj = responseText;
            message.what = 1;
            Login.getKefuHandler(login).sendMessage(message);
        }
    }
}
