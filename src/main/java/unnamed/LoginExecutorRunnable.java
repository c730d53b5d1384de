/*
 * Runnable that builds an ActionRequest with code 1 on each run and passes it to
 * MiddlewareProxy.executorAction.
 */
package unnamed;

import com.evtanix.android.weituo.component.SimpleWeituoLogin;
import com.evtanix.middleware.MiddlewareProxy;

public class LoginExecutorRunnable implements Runnable {
    final SimpleWeituoLogin login;

    public LoginExecutorRunnable(SimpleWeituoLogin login) {
        this.login = login;
    }

    @Override
	public void run() {
        final ActionRequest action = new ActionRequest(1);
		MiddlewareProxy.executorAction(action);
	}
}
