/*
 * Variant of WeituoLoginClient that sends the account-login packet with first argument 4602, after
 * clearing LoginZhfxManager's login account. On success it stores the logged-in AccountInfo2
 * there.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

public class WeituoLoginZhfxClient extends WeituoLoginClient {
    @Override
    public void loginWeiTuo(StockRecord stockRecord, BrokerAccountGroup brokerAccountGroup, int requestType, int accountMode) {
        Logger.info("wt_login_", "WeituoLoginZHFXClient loginWeiTuo");
        LoginZhfxManager.getInstance().setLoginAccount(null);
        this.account = brokerAccountGroup;
        this.requestType = requestType;
        this.accountMode = accountMode;
        this.loginParams = stockRecord;
        this.loginParams.sortIndex = requestType;
        this.loginParams.rowType = accountMode;
        byte[] packet = buildLoginPacket(this.loginParams.stockName, this.loginParams.stockCode, this.loginParams.profitLoss, this.loginParams.profitRate, this.loginParams.costPrice, this.loginParams.costTotal, this.loginParams.holdingCount, acquireQueueId() + "", this.loginParams.available, this.loginParams.marketValue);
        // Apart from 4602 and the earlier reset, this is the parent's flow, including the 70033 or
        // 70024 choice by accountMode and the timeout.
        MiddlewareProxy.request(4602, 1803, this.accountMode == 2 ? 70033 : 70024, packet, 0, packet.length, false, false, true);
        startTimeoutTimer();
    }

    /**
     * Always returns true, so receive never calls loginFailed after a valid ack. It skips the
     * parent's selectAccount check and its accountMode 5 branch. When both account data and
     * bindingInfo are set, both results are handled and the binding lookup's account is kept.
     */
    @Override
    protected boolean onLoginSuccess(ResponseData responseData) {
        Logger.info("wt_login_", "WeituoLoginZHFXClient loginSuccess");
        AccountInfo2 loginAccount = null;
        if (!(this.account == null || this.loginParams == null || this.loginParams.stockName == null)) {
            loginAccount = this.account.findAccount(this.loginParams.stockName, this.loginParams.costPrice, this.accountMode);
            WeituoYybManager.getInstance().handler.sendEmptyMessage(2);
            WeituoLoginManager.getInstance().handleLoginResult(responseData, this.account.wtId, this.account.qsId, this.loginParams, this.accountMode, this.requestType);
        }
        if (this.bindingInfo != null) {
            loginAccount = WeituoYybManager.getInstance().findAccountByNameAndType(this.bindingInfo.qsid, this.bindingInfo.account, this.bindingInfo.accountNature, this.bindingInfo.accountType);
            WeituoLoginManager.getInstance().handleBindingResult(responseData, this.bindingInfo, this.requestType);
            WeituoYybManager.getInstance().handler.sendEmptyMessage(2);
        } else {
            // The account branch already posted message 2, so an account login without binding
            // posts it twice. A response with neither set posts it once.
            WeituoYybManager.getInstance().handler.sendEmptyMessage(2);
        }
        Logger.info("wt_login_", "WeituoLoginZHFXClient loginSuccess loginAccount=" + loginAccount);
        // Stores the account found, or null when no branch ran or no match was found.
        LoginZhfxManager.getInstance().setLoginAccount(loginAccount);
        return true;
    }
}
