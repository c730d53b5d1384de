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
    public void onCancel() {
        WeiTuoBindingPage.openTradeLogin(this.bindingPage);
    }

    @Override
    public void onCodeEntered(String old) {
        // The entered password is stored for the current user first, and then the binding is
        // submitted.
        BindingAccountManager.getInstance().putValue(MiddlewareProxy.getUserId(), old, 2);
        WeiTuoBindingPage.triggerBindingSubmit(this.bindingPage);
    }

    @Override
    public void onFinished(boolean loading) {
    }
}
