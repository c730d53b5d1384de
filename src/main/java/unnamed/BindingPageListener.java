package unnamed;

import com.evtanix.android.weituo.component.WeiTuoBindingPage;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Callback for the binding page; changes of the loading state are ignored.
 */
public class BindingPageListener implements ActionCallback {
    final WeiTuoBindingPage bindingPage;

    public BindingPageListener(WeiTuoBindingPage bindingPage) {
        this.bindingPage = bindingPage;
    }

    @Override
    public void onSuccess() {
        WeiTuoBindingPage.triggerQueryRequest(this.bindingPage);
    }

    @Override
    public void onFailure(String old) {
        // On failure, old is stored for the current user first, and then the binding is submitted
        // again.
        BindingAccountManager.getInstance().putValue(MiddlewareProxy.getUserId(), old, 2);
        WeiTuoBindingPage.triggerBindingSubmit(this.bindingPage);
    }

    @Override
    public void onStateChanged(boolean loading) {
    }
}
