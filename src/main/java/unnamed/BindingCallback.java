/*
 * Continues a binding attempt after the protection-password prompt opened by
 * AccountSwitchManager.bindOrLogin. Cancelling opens the manager's login page for the same group
 * and account. Entering a code stores it with putValue under the same 1 that hasValue checks, so
 * later attempts skip the prompt, then shows the invalid-binding message or sends the binding
 * request with the manager's listener.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.BindingWTInfo;
import com.evtanix.middleware.MiddlewareProxy;

class BindingCallback implements ActionCallback {
    final AccountSwitchManager outer;
    final BrokerAccountGroup group;
    final AccountInfo2 account;
    final BindingWTInfo info;

    BindingCallback(AccountSwitchManager manager, BrokerAccountGroup broker, AccountInfo2 target, BindingWTInfo bindInfo) {
        outer = manager;
        group = broker;
        account = target;
        info = bindInfo;
    }

    @Override
    public void onFinished(boolean flag) {
    }

    @Override
    public void onCancel() {
        outer.gotoLoginPage(group, account);
    }

    @Override
    public void onCodeEntered(String password) {
        BindingAccountManager.getInstance().putValue(MiddlewareProxy.getUserId(), password, 1);
        if (info.isBindingInvalid()) {
            outer.showMessage(account);
        } else {
            outer.sendBindingRequest(info, outer.listener, true, 6);
        }
    }
}
