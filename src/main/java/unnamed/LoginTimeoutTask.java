/*
 * Login timeout that WeituoLoginClient schedules. When it fires on the timer's thread, it records
 * exception code 3 and fails the pending login with a null response.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.TimerTask;

class LoginTimeoutTask extends TimerTask {

    final WeituoLoginClient client;

    LoginTimeoutTask(WeituoLoginClient weituologinclient) {
        super();
        client = weituologinclient;
    }

    @Override
    public void run() {
        MiddlewareProxy.recordWeituoException(3, -1);
        client.loginFailed(null);
    }
}
