/*
 * Receives the outcome of the protect-password dialog shown by checkProtectDialog, and continues
 * the login with the captured type, account, context and listener.
 */
package unnamed;

import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;

class ZhfxLoginCallback2 implements ActionCallback {

    final LoginZhfxManager owner;
    final int type;
    final AccountInfo2 account;
    final Context context;
    final LoginResultListener2 listener;

    ZhfxLoginCallback2(LoginZhfxManager owner, int type, AccountInfo2 account, Context context, LoginResultListener2 listener) {
        this.owner = owner;
        this.type = type;
        this.account = account;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        // Cancelling falls back to the login page for the type, with no message.
        owner.gotoZhfxLoginPage(type, account, context, listener, null);
    }

    @Override
    public void onCodeEntered(String bindingKey) {
        // Stores the entered key with the user id and 2 through putValue before retrying
        // loginByBindKey.
        BindingAccountManager.getInstance().putValue(MiddlewareProxy.getUserId(), bindingKey, 2);
        owner.loginByBindKey(account, listener, type, context);
    }

    @Override
    public void onFinished(boolean broker) {
        // Finishing reports failure whatever the broker flag is.
        listener.onLoginFailed();
    }
}
