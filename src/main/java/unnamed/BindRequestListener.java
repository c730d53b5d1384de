/*
 * Handles a code prompt that sends a bind request. Cancelling resets the page. An entered code is
 * stored with flag 2, and the account is then passed to the binding manager's order action
 * together with a new PendingRequest whose status is 1.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;
import com.evtanix.middleware.MiddlewareProxy;

public class BindRequestListener implements ActionCallback {
    final WeiTuoLoginBindListPage page;
    final AccountInfo2 account;

    public BindRequestListener(WeiTuoLoginBindListPage page, AccountInfo2 account) {
        this.page = page;
        this.account = account;
    }

    @Override
    public void onCancel() {
        WeiTuoLoginBindListPage.resetPage(page);
    }

    @Override
    public void onCodeEntered(String code) {
        BindingAccountManager.getInstance().putValue(MiddlewareProxy.getUserId(), code, 2);
        PendingRequest request = new PendingRequest();
        request.status = 1;
        BindingAccountManager.getInstance().executeOrderAction(account, false, 2940, request, true);
    }

    @Override
    public void onFinished(boolean completed) {
    }
}
