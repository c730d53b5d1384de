/*
 * Holds an account's holdings state for the capital page: the day's buy and sell trade models, the
 * stored trade table and the capital item cache. refreshStockList either replays the cached
 * holding and capital items or starts the query chain. The callbacks in that chain rebuild the
 * models through onStuffDataReset, set stuffData and then request capital data.
 */
package unnamed;

import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.android.weituo.data.WTZHZCDataItem;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plugininterface.DRCJModel;

import java.util.Hashtable;

public class WeiTuoStockListData extends AbstractCapitalManager {
    /** Today's profit ratio the capital page last showed ("--" when unknown). */
    public String todayYkb = "--";
    /** The capital page this manager calls back while the page is not removed. */
    public CapitalViewCallback captialCallback;
    /** Set when the manager serves the capital page. */
    public boolean isMyTradePage;
    /** Set when the manager holds a real (not the virtual) account. */
    public boolean isRealAccount;

    public WeiTuoStockListData() {
        super(true);
        initCache();
    }

    /**
     * A removed page is no longer called back; a page back in front is again.
     */
    public void setRemoved(boolean removed) {
        callback = removed ? null : captialCallback;
    }

    private void initCache() {
        capitalValues = new Hashtable<Integer, AbsWTDataItem>();
    }

    /**
     * 刷新持仓列表，会优先取本地的数据
     * 
     * @param forceRefresh
     *            true：强制重新请求数据；false：优先读取本地缓存的数据
     */
    public void refreshStockList(boolean forceRefresh) {
        // Forced refreshes and unsupported brokers always go to the network; otherwise the cached
        // capital table is tried first.
        if (forceRefresh || !isAccountValid()) {
            requestStockList();
        } else {
            Hashtable stateTable = getCapitalTable();
            if (stateTable != null) {
                // Key 4 is the holding item, as in getHoldingItem, and key 2 is the capital item.
                // If either one is missing or the capital data is not a table, nothing is
                // refreshed and no request is sent.
                AbsWTDataItem holding = (AbsWTDataItem) stateTable.get(4);
                AbsWTDataItem cash = (AbsWTDataItem) stateTable.get(2);
                if (holding != null && cash != null
                        && cash.getData() instanceof StuffTableStruct) {
                    onStuffDataReset(holding.getData());
                    // The cast requires the key-2 item to be a WTZHZCDataItem; otherwise a
                    // ClassCastException is thrown.
                    WTZHZCDataItem zhzcItem = (WTZHZCDataItem) cash;
                    Hashtable capitalData = zhzcItem.capitalData;
                    refresh(cash.getData(), capitalData, true);
                }
            } else {
                requestStockList();
            }
        }
    }

    private void requestStockList() {
        // 1. 请求首次查询或控制查询，获取当日成交数据
        // 2. 数据返回后请求资金查询
        DisplayModeManager displayModeManager = DisplayModeManager
                .getInstance();
        // Mode 1 and a disabled mode both skip the first query and send the control query
        // directly.
        if (displayModeManager.isEnabled()
                && displayModeManager.getMode() != 1) {
            // 请求首次查询，在首次查询返回后，会重置DRCJ数据
            WeiTuoFirstQueryCallback firstQueryCallback = new WeiTuoFirstQueryCallback(
                    this);
            firstQueryCallback.request();
        } else {
            // 发送控制查询
            String strFundAccount = displayModeManager.getCode(true);
            WeiTuoCtrlQueryCallback queryCallback = new WeiTuoCtrlQueryCallback(
                    this);
            queryCallback.sendCtrlQuery(strFundAccount);
        }
    }

    protected boolean isAccountValid() { // 检查账号是否有效
        BrokerAccountGroup defaultYYB = WeituoYybManager.getInstance()
                .getCurrentYyb();
        // Without a current broker group the account counts as invalid, which forces a network
        // refresh.
        if (defaultYYB != null) {
            String qs = defaultYYB.qsId;
            StockConfigManager ybbConfig = WeituoYybManager.getInstance().getConfig();
            return ybbConfig.supportsNewCalYyb(qs);
        }
        return false;
    }

    @Override
    public void onStuffDataReset(ResponseData responseData) {
        // Column arrays are read by id and indexed for every row up to getRowCount(). Only rows
        // labelled as a sell or a buy that also pass isValidData() become models; for example,
        // three rows labelled sell, buy and anything else give at most two. Any non-table response
        // just empties the list.
        if (responseData instanceof StuffTableStruct) {
            if (drcjModels != null) {
                drcjModels.clear();
            }
            StuffTableStruct stuffTableStruct = (StuffTableStruct) responseData;
            int rowCount = stuffTableStruct.getRowCount();
            String[] stockCodeArray = stuffTableStruct.getStringArray(2102);
            String[] priceArray = stuffTableStruct.getStringArray(2129);
            String[] amountArray = stuffTableStruct.getStringArray(2128);
            String[] jiaoyilbArray = stuffTableStruct.getStringArray(2109);
            for (int i = 0; i < rowCount; i++) {
                DRCJModel drcjModel = new DRCJModel();
                drcjModel.stockCode = stockCodeArray[i];
                drcjModel.chengjiaoPrice = priceArray[i];
                drcjModel.chengjiaoNum = amountArray[i];
                if ("卖出".equals(jiaoyilbArray[i])) {
                    drcjModel.isBuy = false;
                    if (drcjModel.isValidData()) {
                        drcjModels.add(drcjModel);
                    }
                } else if ("买入".equals(jiaoyilbArray[i])) {
                    drcjModel.isBuy = true;
                    if (drcjModel.isValidData()) {
                        drcjModels.add(drcjModel);
                    }
                }
            }
        } else if (drcjModels != null) {
            drcjModels.clear();
        }

    }

    /**
     * 清除缓存的持仓相关数据
     * 
     * @param clearCallback
     *            是否清除注册的回调
     */
    public void clearCache(boolean clearCallback) {
        // Collections are cleared in place and captialCallback is kept, so setRemoved(false)
        // restores the callback after clearCallback has nulled it.
        if (drcjModels != null) {
            drcjModels.clear();
        }
        if (this.stockList != null) {
            stockList.clear();
        }
        if (capitalValues != null) {
            capitalValues.clear();
        }
        if (clearCallback) {
            callback = null;
        }
    }

    /**
     * Returns the item under key 4 of getSyncPair(false) from the current account's state holder,
     * or null when any link in that chain is missing; WeiTuoCtrlQueryCallback falls back to it.
     */
    final AbsWTDataItem getHoldingItem() {
        AccountInfo2 accountInfo = MiddlewareProxy.getCurrentAccountInfo();
        if (accountInfo != null) {
            PendingItemCache pendingItemCache = accountInfo.getStateHolder();
            if (pendingItemCache != null) {
                Hashtable stateTable = pendingItemCache
                        .getSyncPair(false);
                if (stateTable != null) {
                    return (AbsWTDataItem) stateTable.get(4);
                }
            }
        }
        return null;
    }
}
