/*
 * Routes trade requests to one of two places: in-app trade pages, by posting ActionRequest2
 * objects through MiddlewareProxy.executorAction, or a separate broker app whose login state comes
 * from a bound IQSStateService. A single shared instance holds that service handle, which
 * QsStateServiceConnection sets and clears. bindQsStateService or notifyRemoteApproveSucc must run
 * before any check can see a logged-in remote app, and destroy releases and unbinds it. Most jump
 * paths first store the trade source and current stock in RuntimeDataManager, and handleNextAction
 * later replays that stored stock into a page after a tab switch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;

import com.evtanix.android.supprtthirdqs.aidl.IQSStateService;
import com.evtanix.android.weituo.component.AbstractWeituoLogin;
import com.evtanix.android.weituo.yyb.QsAppInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class QsTradeRouter {
    private static QsTradeRouter instance = null;
    /**
     * Function ids that handleNextAction picks in modes other than 1, indexed by page type 0, 1
     * and 2.
     */
    private static final int[] tradeFunctionIds = {2682, 2604, 2683};
    /**
     * The same role as tradeFunctionIds, but for mode 1.
     */
    private static final int[] tradeFunctionIdsAlt = {2902, 2903, 2905};

    /**
     * Package-private so QsStateServiceConnection can assign it. It stays null until the service
     * connects, and becomes null again after a disconnect, destroy, or a quick-trade release.
     */
    IQSStateService qsStateService = null;
    /**
     * One connection object is reused for every bind and unbind, because Android's unbindService
     * needs the same instance that was passed to bindService.
     */
    private ServiceConnection serviceConnection = new QsStateServiceConnection(this);

    /**
     * Static action string of the last bind request, compared in notifyRemoteApproveSucc. Nothing
     * in this class resets it.
     */
    private static String boundRemoteAction = null;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized QsTradeRouter getInstance() {
        if (instance == null) {
            instance = new QsTradeRouter();
        }
        return instance;
    }

    /**
     * True only when no local account is logged in and the remote service reports a login. A
     * missing service or a RemoteException counts as not logged in.
     */
    public boolean isQsServiceLoggedIn() {
        boolean loggedIn = false;
        if (MiddlewareProxy.getCurrentAccount() == null) {
            try {
                if (qsStateService != null && qsStateService.isLoggedIn()) {
                    loggedIn = true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return loggedIn;
    }

    /**
     * Branches on the current broker's valid account. With no account, it posts function 2602
     * carrying the stock and returns false. An account with no number, or whose nature is 1, goes
     * through jumpToWeiTuoOrRemote and returns true. Any other account only gets a toast and
     * returns false.
     */
    public boolean jumpToWeiTuo(Context context, int tradeSource, String stockCode, String stockName, int funcId) {
        boolean handled = false;
        AccountInfo2 account = getCurrentWeiTuoAccount();
        if (account == null || account.getAccountNo() == null || account.getAccountNature() == 1) {
            if (account == null) {
                ActionRequest2 request = new ActionRequest2(1, 2602);
                OptionStockInfo stockInfo = new OptionStockInfo(stockName, stockCode);
                request.setParam(new FrameActionBase(49, stockInfo));
                MiddlewareProxy.executorAction(request);
            } else {
                jumpToWeiTuoOrRemote(context, tradeSource, stockCode, stockName, funcId);
                handled = true;
            }
        } else {
            ToastMaker.makeText(context, "请切换普通委托账号之后再尝试操作！", 2000, 3).show();
        }
        return handled;
    }

    /**
     * Picks the target from the account's cached token. With no valid account it keeps 2602; an
     * account whose nature is not 1 gets a toast and false. A fresh token targets funcId directly.
     * An expired token starts an automatic login and returns true before anything is posted.
     * Otherwise, including when there is no token cache, 3600 is used.
     */
    public boolean jumpToTradeWithAccount(Context context, int tradeSource, String stockCode, String stockName, int funcId, String tradeType) {
        ActionRequest2 request = new ActionRequest2(1, 2602);
        OptionStockInfo stockInfo = new OptionStockInfo(stockName, stockCode);
        stockInfo.setOptionType(tradeType);

        AccountInfo2 account = getCurrentWeiTuoAccount();
        if (account != null && account.getAccountNo() != null) {
            if (account.getAccountNature() != 1) {
                ToastMaker.makeText(context, "请切换期权账号之后再尝试操作！", 2000, 3).show();
                return false;
            }
            CachedToken tokenCache = account.getTokenCache();
            if (tokenCache != null) {
                long lastUpdateTime = account.getLastUpdateTime();
                if (tokenCache.isFresh(lastUpdateTime)) {
                    request = new ActionRequest2(1, funcId);
                } else if (tokenCache.isExpired(lastUpdateTime)) {
                    ToastMaker.makeText(context, "正在为您自动登录期权账号！！", 2000, 3).show();
                    // Only the token and key are copied into a new CachedToken, so the account's
                    // own cache object is not handed to the login.
                    CachedToken newToken = new CachedToken();
                    newToken.setToken(tokenCache.getToken());
                    newToken.setKey(tokenCache.getKey());
                    QiQuanDialogManager.getInstance().startLogin(newToken);
                    return true;
                } else {
                    request = new ActionRequest2(1, 3600);
                }
            } else {
                request = new ActionRequest2(1, 3600);
            }
        }

        // Stores a separate OptionStockInfo marked not expired. handleNextAction checks that flag
        // for page types 4 to 6.
        RuntimeDataManager runtimeData = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeData != null) {
            runtimeData.setTradeSource(tradeSource);
            OptionStockInfo currentStock = new OptionStockInfo(stockName, stockCode);
            currentStock.setOptionType(tradeType);
            currentStock.setExpired(false);
            runtimeData.setCurrentStock(currentStock);
        }

        // The stock travels under param type 49, as in jumpToWeiTuo, whereas the in-app page jumps
        // use type 21.
        request.setParam(new FrameActionBase(49, stockInfo));
        MiddlewareProxy.executorAction(request);
        return true;
    }

    /**
     * Uses the remote broker app only when all of these hold: no local account is logged in, the
     * service is bound, it reports a login, and jumpToThirdQsApp succeeds. Every other case opens
     * the in-app page. Returns false only when the login query throws.
     */
    public boolean jumpToWeiTuoOrRemote(Context context, int tradeSource, String stockCode, String stockName, int funcId) {
        Logger.log("JumpToSupprtThirdqsControl", "jumpToWeiTuo");
        boolean isLocalQsLoggedIn = MiddlewareProxy.getCurrentAccount() != null;
        // isLocalQsLoggedIn is false whenever this branch runs, so every jumpToWeiTuoPage call
        // inside it passes false.
        if (!isLocalQsLoggedIn && qsStateService != null) {
            try {
                if (!qsStateService.isLoggedIn()) {
                    jumpToWeiTuoPage(isLocalQsLoggedIn, tradeSource, stockCode, stockName, funcId);
                    return true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                jumpToWeiTuoPage(isLocalQsLoggedIn, tradeSource, stockCode, stockName, funcId);
                return false;
            }
            Logger.log("JumpToSupprtThirdqsControl", "jumpToWeiTuo goto other qs app");
            if (!jumpToThirdQsApp(context, tradeSource, stockCode, stockName)) {
                jumpToWeiTuoPage(isLocalQsLoggedIn, tradeSource, stockCode, stockName, funcId);
            }
            return true;
        }
        jumpToWeiTuoPage(isLocalQsLoggedIn, tradeSource, stockCode, stockName, funcId);
        return true;
    }

    /**
     * Resolves the action to the first matching installed service so the Intent names a concrete
     * class; with no match the Intent stays as built from the action alone. Binding is
     * asynchronous, so qsStateService is set only later, in onServiceConnected. The method returns
     * false in every case.
     */
    public boolean bindQsStateService(Context context, String remoteAction) {
        Logger.log("JumpToSupprtThirdqsControl", "bindQSStateService remoteAction=" + remoteAction);
        Intent serviceIntent = new Intent(remoteAction);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (services != null && !services.isEmpty() && services.get(0).serviceInfo != null) {
            serviceIntent.setClassName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name);
        }
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Recorded whatever bindService returns.
        boundRemoteAction = remoteAction;
        return false;
    }

    /**
     * Rebinds through the application context when no service is connected, when nothing has been
     * bound yet, or when the action differs from the last bound one. Returns true in every case,
     * including when there is no application instance.
     */
    public boolean notifyRemoteApproveSucc(String remoteAction) {
        Logger.log("JumpToSupprtThirdqsControl", "notifyRemoteApproveSucc remoteAction=" + remoteAction);
        HexinApplication app = HexinApplication.getInstance();
        if (app == null) {
            return true;
        }
        if (qsStateService == null || boundRemoteAction == null || !remoteAction.equals(boundRemoteAction)) {
            bindQsStateService(app, remoteAction);
        }
        return true;
    }

    /**
     * Calls release on the remote service before unbinding, then clears the field. When no service
     * is connected, nothing is released or unbound. The outer catch stops an unbind failure, such
     * as Android's IllegalArgumentException for a connection not registered with this context,
     * from reaching the caller.
     */
    public void destroy(Context context) {
        Logger.log("JumpToSupprtThirdqsControl", "destory mQSStateService=" + qsStateService);
        try {
            if (qsStateService != null) {
                try {
                    qsStateService.release();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                context.unbindService(serviceConnection);
                qsStateService = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the trade source and stock unless tradeSource is -1; in that case whatever stock was
     * stored earlier stays. With a local login, funcId 2635 and the current key disabled, nothing
     * is posted: handleNextAction(0) replays the stored stock instead. Otherwise the request goes
     * to 2890 when the key is enabled, else to funcId, with the stock under param type 21.
     */
    public void jumpToWeiTuoPage(boolean isLocalQsLoggedIn, int tradeSource, String stockCode, String stockName, int funcId) {
        if (tradeSource != -1) {
            RuntimeDataManager runtimeData = MiddlewareProxy.getmRuntimeDataManager();
            if (runtimeData != null) {
                runtimeData.setTradeSource(tradeSource);
                runtimeData.setCurrentStock(new StockInfoBase(stockName, stockCode));
            }
        }
        if (isLocalQsLoggedIn && funcId == 2635 && !WeituoYybManager.getInstance().isCurrentKeyEnabled()) {
            getInstance().handleNextAction(0);
            return;
        }
        ActionRequest2 request;
        if (WeituoYybManager.getInstance().isCurrentKeyEnabled()) {
            request = new ActionRequest2(1, 2890);
        } else {
            request = new ActionRequest2(1, funcId);
        }
        SortedStockInfo stockInfo = new SortedStockInfo(stockName, stockCode);
        request.setParam(new FrameActionBase(21, stockInfo));
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Needs both the last broker app info and a successful save of the hand-off JSON before
     * launching. If either is missing it returns false, and callers then open the in-app page. The
     * fixed class-name string becomes the classname field in that JSON.
     */
    public boolean jumpToThirdQsApp(Context context, int tradeSource, String stockCode, String stockName) {
        Logger.log("JumpToSupprtThirdqsControl", "jumpToThirdQSApp callstate=" + tradeSource + ",stockCode=" + stockCode + ",stockName=" + stockName);
        QsAppInfo qsAppInfo = WeituoYybManager.getInstance().getLastQsAppInfo();
        if (qsAppInfo == null) {
            return false;
        }
        if (!setQsDataInfo(tradeSource, "com.evtanix.plat.android.Hexin", stockCode, stockName, qsAppInfo.qsName)) {
            return false;
        }
        return jumpToQsApp(context, qsAppInfo);
    }

    /**
     * App type "1" launches by URL scheme; any other value launches by package and activity name.
     * Any exception thrown during the launch yields false.
     */
    public boolean jumpToQsApp(Context context, QsAppInfo qsAppInfo) {
        boolean jumped = false;
        if (qsAppInfo != null) {
            Logger.log("JumpToSupprtThirdqsControl", "jump qsPackageName=" + qsAppInfo.qsAppId + ",qsClassName=" + qsAppInfo.qsActivityName);
            try {
                if ("1".equals(qsAppInfo.qsAppType)) {
                    HexinUtils.jumpToQsAppUseScheme(qsAppInfo.qsScheme, context);
                } else {
                    HexinUtils.jumpToApp(context, qsAppInfo.qsAppId, qsAppInfo.qsActivityName);
                }
                jumped = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jumped;
    }

    /**
     * Builds a JSON object with this app's package name, the given class name, the trade source as
     * callstate, the stock code and name, and the broker name. It saves the JSON's string form on
     * the application instance. Returns false when there is no UI manager or a JSON put throws.
     */
    public boolean setQsDataInfo(int tradeSource, String classname, String stockCode, String stockName, String qsName) {
        Logger.log("JumpToSupprtThirdqsControl", "setQSDataInfo");
        boolean success = false;
        if (MiddlewareProxy.getUiManager() != null) {
            Context context = MiddlewareProxy.getUiManager().getActivity();
            try {
                JSONObject qsData = new JSONObject();
                qsData.put("packagename", context.getPackageName());
                qsData.put("classname", classname);
                qsData.put("callstate", tradeSource);
                qsData.put("stockcode", stockCode);
                qsData.put("stockname", stockName);
                qsData.put("qsname", qsName);
                String qsDataStr = qsData.toString();
                Logger.log("JumpToSupprtThirdqsControl", "setQSDataInfo qsdata==" + qsDataStr);
                HexinApplication.getInstance().saveQsData(qsDataStr);
                success = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Order types 0 and 1 keep the current mode. A selected broker (type 1) is re-synced and the
     * type re-read. A logged-in remote app (type 2) is tried first, falling through to the in-app
     * action if the launch fails. Types 2 and 3 force in-app trading instead: common accounts
     * (type 3) are cleared, or the remote service (type 2) is released and unbound, and both are
     * then treated as type 5. Always returns true.
     */
    public boolean jumpToWeiTuoQuickTrade(Context context, int orderType, String stockCode, String price, int volume) {
        int weiTuoType = getCurrentWeiTuoType(stockCode);
        Logger.log("JumpToSupprtThirdqsControl", "jumpToWeiTuoQuickTrade type=" + orderType + ",stockCode=" + stockCode + ",price=" + price + ",num=" + volume + ",currentWeiTuoType=" + weiTuoType);
        switch (orderType) {
            case 0:
            case 1:
                if (weiTuoType == 1) {
                    WeituoYybManager.getInstance().selectAndSync(true);
                    weiTuoType = getCurrentWeiTuoType(stockCode);
                } else if (weiTuoType == 2) {
                    // orderType is passed as the callstate in the hand-off data, and the stock
                    // name is the fixed string "--".
                    if (jumpToThirdQsApp(context, orderType, stockCode, "--")) {
                        return true;
                    }
                }
                jumpToWeiTuoAction(weiTuoType, orderType, stockCode, price, volume);
                return true;
            case 2:
            case 3:
                if (weiTuoType == 3) {
                    WeituoYybManager.getInstance().clearAccounts();
                    weiTuoType = 5;
                } else if (weiTuoType == 2) {
                    if (qsStateService != null) {
                        try {
                            qsStateService.release();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Unbinds through the application object, which is the same context
                        // notifyRemoteApproveSucc binds with.
                        HexinApplication.getInstance().unbindService(serviceConnection);
                        qsStateService = null;
                    }
                    weiTuoType = 5;
                }
                jumpToWeiTuoAction(weiTuoType, orderType, stockCode, price, volume);
                return true;
            default:
                jumpToWeiTuoAction(weiTuoType, orderType, stockCode, price, volume);
                return true;
        }
    }

    /**
     * Order types 0 and 2 map to trade source 0, types 1 and 3 to source 1, and any other type
     * keeps -1. The page follows the mode: 1 goes to 2605, 4 to 2901, 3 to 2635, and anything else
     * to 2602, or to 2628 for codes that isHKStock or isUSStock accept. Example: order type 3,
     * mode 5 and an HK code give source 1 and function 2628.
     */
    public void jumpToWeiTuoAction(int weiTuoType, int orderType, String stockCode, String price, int volume) {
        int tradeSource = -1;
        switch (orderType) {
            case 0:
            case 2:
                tradeSource = 0;
                break;
            case 1:
            case 3:
                tradeSource = 1;
                break;
        }
        // Price and volume go both into the request's SortedStockInfo and into the StockInfoBase
        // stored as the current stock, so a later handleNextAction replay keeps them.
        SortedStockInfo stockInfo = new SortedStockInfo("", stockCode);
        stockInfo.price = price;
        stockInfo.volume = volume;

        ActionRequest2 request;
        if (weiTuoType == 1) {
            request = new ActionRequest2(1, 2605);
        } else if (weiTuoType == 4) {
            request = new ActionRequest2(1, 2901);
        } else if (weiTuoType == 3) {
            request = new ActionRequest2(1, 2635);
        } else {
            request = new ActionRequest2(1, getStockTradeAction(stockCode));
        }
        request.setParam(new FrameActionBase(21, stockInfo));

        RuntimeDataManager runtimeData = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeData != null) {
            runtimeData.setTradeSource(tradeSource);
            StockInfoBase stockInfoBase = new StockInfoBase("", stockCode);
            stockInfoBase.price = price;
            stockInfoBase.volume = volume;
            runtimeData.setCurrentStock(stockInfoBase);
        }
        MiddlewareProxy.executorAction(request);
    }

    private int getStockTradeAction(String stockCode) {
        boolean isHKOrUS = MiddlewareProxy.isHKStock(stockCode) || MiddlewareProxy.isUSStock(stockCode);
        return isHKOrUS ? 2628 : 2602;
    }

    // 1: selected broker, 2: remote qs app logged in, 3: common account, 4: HK/US account, 5: none
    private int getCurrentWeiTuoType(String stockCode) {
        // Local-account checks take precedence over the remote service: type 2 is possible only
        // with no local account, and a RemoteException leaves type 5. A selected broker is tested
        // first, so an HK code with a selected broker still yields 1.
        int weiTuoType = 5;
        String currentAccountNo = MiddlewareProxy.getCurrentAccount();
        if (currentAccountNo != null) {
            BrokerAccountGroup currentYyb = WeituoYybManager.getInstance().getCurrentYyb();
            if (currentYyb != null && currentYyb.isSelected) {
                weiTuoType = 1;
            } else if (isHkUsStockWithAccount(stockCode)) {
                weiTuoType = 4;
            } else if (MiddlewareProxy.getCommonLoginWeiTuoAccount() != null) {
                weiTuoType = 3;
            }
        } else if (qsStateService != null) {
            try {
                if (qsStateService.isLoggedIn()) {
                    weiTuoType = 2;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return weiTuoType;
    }

    private boolean isHkUsStockWithAccount(String stockCode) {
        boolean isHKOrUS = MiddlewareProxy.isHKStock(stockCode) || MiddlewareProxy.isUSStock(stockCode);
        return isHKOrUS && MiddlewareProxy.getHkUsLoginWeiTuoAccount() != null;
    }

    /**
     * Tries three things in order and reports whether one ran. First it replays the stored stock
     * into a trade page after TradeModeSwitcher.switchTab(mode) succeeds. Next, if mode is not 1,
     * it handles a pending jump to the capital page. Last, it dispatches a stored pending action.
     * Mode 1 uses the alternate id set with default 2930; other modes use the primary set with
     * default 2607.
     */
    public boolean handleNextAction(int mode) {
        boolean handled = false;
        int[] functionIds = tradeFunctionIds;
        int defaultFunc = 2607;
        if (mode == 1) {
            functionIds = tradeFunctionIdsAlt;
            defaultFunc = 2930;
        }

        RuntimeDataManager runtimeData = MiddlewareProxy.getmRuntimeDataManager();
        // switchTab is called only when runtime data and a current stock exist. If the switch
        // fails, the later branches are tried.
        if (runtimeData != null && runtimeData.getCurrentStock() != null && TradeModeSwitcher.getInstance().switchTab(mode)) {
            StockInfoBase currentStock = runtimeData.getCurrentStock();
            ActionRequest2 request = new FrameRequest(1, defaultFunc, 0);
            SortedStockInfo stockInfo = new SortedStockInfo(currentStock.stockName, currentStock.stockCode);
            stockInfo.price = currentStock.price;
            stockInfo.volume = currentStock.volume;
            // Example: mode 0 and page type 1 post FrameRequest(1, 2607, 2604). Page type 3 in
            // mode 1 posts 2901 instead and clears the stored stock. Page types outside 0 to 6
            // keep sub id 0.
            int pageType = runtimeData.getStockPageType();
            if (pageType == 0) {
                request = new FrameRequest(1, defaultFunc, functionIds[0]);
            } else if (pageType == 1) {
                request = new FrameRequest(1, defaultFunc, functionIds[1]);
            } else if (pageType == 2) {
                request = new FrameRequest(1, defaultFunc, functionIds[2]);
            } else if (pageType == 3) {
                if (mode == 0) {
                    request = new FrameRequest(1, 2652, 2633);
                } else if (mode == 1) {
                    request = new ActionRequest2(0, 2901);
                    runtimeData.setCurrentStock((StockInfoBase) null);
                }
            } else if (pageType == 4 || pageType == 5 || pageType == 6) {
                // In mode 0 the broker's seventh display flag must be on; otherwise the method
                // returns false with nothing posted. An expired option stock is cleared and also
                // gives false. Non-option stocks keep the default request.
                if (mode == 0) {
                    if (!isQsAccountValid()) {
                        return false;
                    }
                    if (currentStock instanceof OptionStockInfo) {
                        if (((OptionStockInfo) currentStock).isExpired()) {
                            runtimeData.setCurrentStock((StockInfoBase) null);
                            return false;
                        }
                        BrokerAccountGroup currentYyb = WeituoYybManager.getInstance().getCurrentYyb();
                        if (currentYyb != null && WeituoYybManager.isSeventhFlagOn(currentYyb.displayMode)) {
                            request = new ActionRequest2(0, 3600);
                        }
                    }
                }
            }
            request.setParam(new FrameActionBase(21, stockInfo));
            MiddlewareProxy.executorAction(request);
            handled = true;
        } else if (AbstractWeituoLogin.jumpToMyTradeCaptialPage && mode != 1) {
            // The flag is reset before the jump, so a single setting produces a single
            // capital-page jump.
            AbstractWeituoLogin.jumpToMyTradeCaptialPage = false;
            jumpToCapitalPage();
            handled = true;
        } else if (runtimeData != null && runtimeData.getPendingAction() != null) {
            TradeRequest pendingAction = runtimeData.getPendingAction();
            // Actions whose entity is a ConActionNode go through the foreground registry together
            // with their connection; all others are posted directly. Either way the pending action
            // is cleared afterwards.
            if (pendingAction.getActionEntity() instanceof ConActionNode) {
                ForegroundRegistry.getInstance().dispatch(pendingAction, ((ConActionNode) pendingAction.getActionEntity()).getConnection(), "");
            } else {
                MiddlewareProxy.executorAction(pendingAction);
            }
            runtimeData.setPendingAction((TradeRequest) null);
            handled = true;
        }
        return handled;
    }

    private boolean isQsAccountValid() {
        BrokerAccountGroup currentYyb = WeituoYybManager.getInstance().getCurrentYyb();
        return currentYyb != null && WeituoYybManager.isSeventhFlagOn(currentYyb.displayMode);
    }

    /**
     * Opens 2252 when no trade accounts are logged in, otherwise 2250 with an ActionItem of type
     * 51. When the current page id is 2790, the request flag is set to 0 before posting.
     */
    private void jumpToCapitalPage() {
        ActionRequest2 request;
        if (TradeAccountHelper.getLoggedAccounts().size() <= 0) {
            request = new ActionRequest2(1, 2252);
        } else {
            request = new ActionRequest2(1, 2250);
            request.setParam(new ActionItem(51, null));
        }
        RuntimeDataManager runtimeData = MiddlewareProxy.getmRuntimeDataManager();
        boolean isOpenAccountPage = runtimeData != null && runtimeData.getCurrentPageId() == 2790;
        if (isOpenAccountPage) {
            request.setRequestFlag(0);
        }
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Returns the current broker's valid account, or null when there is no current broker or it
     * has no valid account.
     */
    private AccountInfo2 getCurrentWeiTuoAccount() {
        BrokerAccountGroup currentYyb = WeituoYybManager.getInstance().getCurrentYyb();
        AccountInfo2 account = null;
        if (currentYyb != null) {
            AccountInfo2 validAccount = currentYyb.findValidAccount();
            return validAccount != null ? validAccount : account;
        }
        return account;
    }
}
