/*
 * Passes login outcomes back to the agreement page. The per-account onSuccess and the general
 * onLoginSucceeded both call YKDeclare.loginAndContinue with the stored page and listener. Every
 * failure callback and the raw onResult callback do nothing. The page and listener are fixed at
 * construction and are only passed through.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.YKDeclare;

/**
 * 登录状态回调 - 协议页使用
 */
public class AgreementCallback implements LoginResultListener2 {

    /** YKDeclare引用 */
    final YKDeclare declarePage;
    /** 登录信息回调 */
    final AccountInfo2 callback;

    /**
     * 构造协议回调
     *
     * @param ykDeclare      YKDeclare实例
     * @param accountInfo2Listener 登录回调
     */
    public AgreementCallback(YKDeclare ykDeclare, AccountInfo2 accountInfo2Listener) {
        this.declarePage = ykDeclare;
        this.callback = accountInfo2Listener;
    }

    @Override
    public void onSuccess(String accountId, String resultText, StockRecord record) {
        YKDeclare.loginAndContinue(declarePage, callback);
    }

    /**
     * Failures are dropped here, so the page receives no signal from this listener when login
     * fails.
     */
    @Override
    public void onFailure(String accountId, String errorText, StockRecord record) {
    }

    @Override
    public void onResult(ResponseData response, StockRecord record) {
    }

    @Override
    public void onLoginFailed() {
    }

    /**
     * This is the second entry point that continues the flow, so the page can be continued by
     * either success callback.
     */
    @Override
    public void onLoginSucceeded() {
        YKDeclare.loginAndContinue(declarePage, callback);
    }
}
