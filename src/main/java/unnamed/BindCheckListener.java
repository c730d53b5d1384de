/*
 * Handles a code prompt shown before logging in to an account. Cancelling resets the page. An
 * entered code is stored under the current user id with flag 1, and then the account's binding
 * record decides the next step.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.BindingWTInfo;
import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;
import com.evtanix.middleware.MiddlewareProxy;

public class BindCheckListener implements ActionCallback {
    final WeiTuoLoginBindListPage page;
    final AccountInfo2 account;

    public BindCheckListener(WeiTuoLoginBindListPage page, AccountInfo2 account) {
        this.page = page;
        this.account = account;
    }

    @Override
    public void onCancel() {
        WeiTuoLoginBindListPage.resetPage(page);
    }

    @Override
    public void onCodeEntered(String code) {
        BindingAccountManager.getInstance().putValue(MiddlewareProxy.getUserId(), code, 1);
        BindingWTInfo info = BindingAccountManager.getInstance().findBindingInfo(MiddlewareProxy.getUserId(), account);
        // A missing record is treated like an unbound one: both continue the normal login, and
        // only a bound account takes the bound-login path.
        if (info == null || !info.isBound()) {
            WeiTuoLoginBindListPage.continueLogin(page, account);
            return;
        }
        WeiTuoLoginBindListPage.loginBoundAccount(page, account);
    }

    @Override
    public void onFinished(boolean completed) {
    }
}
