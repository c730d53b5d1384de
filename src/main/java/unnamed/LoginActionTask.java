/*
 * Runnable that, when run, sends a fixed ActionRequest2 through MiddlewareProxy's executorAction.
 */
package unnamed;

import com.evtanix.android.weituo.component.AbstractWeituoLogin;
import com.evtanix.middleware.MiddlewareProxy;

public class LoginActionTask implements Runnable {
    final AbstractWeituoLogin login;

    public LoginActionTask(AbstractWeituoLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        MiddlewareProxy.executorAction(new ActionRequest2(1, 2630));
    }
}
