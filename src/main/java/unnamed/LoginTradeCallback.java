/*
 * Handles replies to the login component's requests. Every callback resets lastRequestTime to 0.
 * onResult gives text or binary responses to WeituoLogin's handlers, and a false return or any
 * other response type leads to the relogin check below.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeituoLogin;

public class LoginTradeCallback implements LoginCallback {
    final WeituoLogin login;

    public LoginTradeCallback(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void onSuccess(String str, String str2, StockRecord stockRecord) {
        this.login.lastRequestTime = 0;
    }

    @Override
    public void onFailure(String str, String str2, StockRecord stockRecord) {
        this.login.lastRequestTime = 0;
    }

    @Override
    public void onResult(ResponseData responseData, StockRecord stockRecord) {
        boolean needRelogin;
        this.login.lastRequestTime = 0;
        if (responseData instanceof DialogMessage) {
            needRelogin = !this.login.handleTextStruct((DialogMessage) responseData);
        } else if (responseData instanceof BinaryMessage) {
            // handleDataStruct also receives the account field's current text.
            needRelogin = !this.login.handleDataStruct((BinaryMessage) responseData, WeituoLogin.getAccountField(this.login).getText().toString());
        } else {
            needRelogin = true;
        }
        // an unhandled response logs in again unless the current account logs in automatically
        if (needRelogin && WeituoYybManager.getInstance().getCurrentYyb() != null
                && !WeituoYybManager.getInstance().getCurrentYyb().isAutoLogin) {
            WeituoYybManager.getInstance().reloginWithDefault(false, false);
        }
    }
}
