/*
 * Runnable tied to one binding page that reports success to that page's callback with empty tick
 * and message and no record. It then dispatches an action request through MiddlewareProxy.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeiTuoBindingPage;
import com.evtanix.middleware.MiddlewareProxy;

public class BindingPageRefreshTask implements Runnable {
    final WeiTuoBindingPage bindingPage;

    public BindingPageRefreshTask(WeiTuoBindingPage bindingPage) {
        this.bindingPage = bindingPage;
    }

    @Override
    public void run() {
        // Tells the opener the binding succeeded before dispatching ActionRequest 1.
        this.bindingPage.callback.onSuccess("", "", null);
        MiddlewareProxy.executorAction(new ActionRequest(1));
    }
}
