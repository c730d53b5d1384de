/*
 * Handles a code prompt during login. Cancelling and finishing both clear the page's login state
 * and then reset the page, whatever the completed flag says. An entered code is stored with flag
 * 2, and a fixed ActionRequest2 carrying one ActionItem is then run through MiddlewareProxy.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;
import com.evtanix.middleware.MiddlewareProxy;

public class LoginResultListener implements ActionCallback {
    final WeiTuoLoginBindListPage page;

    public LoginResultListener(WeiTuoLoginBindListPage page) {
        this.page = page;
    }

    @Override
    public void onCancel() {
        WeiTuoLoginBindListPage.clearLoginState(page);
        WeiTuoLoginBindListPage.resetPage(page);
    }

    @Override
    public void onCodeEntered(String code) {
        BindingAccountManager.getInstance().putValue(MiddlewareProxy.getUserId(), code, 2);
        ActionRequest2 request = new ActionRequest2(1, 2939);
        request.setParam(new ActionItem(25, Integer.valueOf(5)));
        MiddlewareProxy.executorAction(request);
    }

    @Override
    public void onFinished(boolean completed) {
        WeiTuoLoginBindListPage.clearLoginState(page);
        WeiTuoLoginBindListPage.resetPage(page);
    }
}
