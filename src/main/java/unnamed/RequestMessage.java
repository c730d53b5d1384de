/*
 * Resolves which frame to open for a stock. requestFrame asks a StockInfoClient for the stock's
 * market id. The callback dispathStockInfo picks the frame id, copies market, code and page id
 * into the action's StockInfo payload, and hands the action to the app frame. For market 73 with
 * runtime data older than thirty minutes, it first requests an update. The hand-off then comes
 * from RefreshTask, which runs when the update arrives or after one second.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;

public class RequestMessage extends ActionRequest2 implements StockInfoCallback {

    private byte type = -1;

    private String marketId = null;

    private StockInfoClient stockRequest;

    public RequestMessage(int actionId, int frameId, byte type, String marketId) {
        super(actionId, frameId);
        this.type = type;
        this.marketId = marketId;
    }

    /**
     * @return the type
     */
    public byte getType() {
        return type;
    }

    @Override
    public int getActionId() {
        // Returns 7510 whatever actionId was passed to the constructor.
        return 7510;
    }

    /**
     * @return the marketId
     */
    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    /**
     * 请求股票的市场 ID，结果通过 dispathStockInfo 回调
     */
    public void requestFrame(StockInfo stockInfo) {
        Logger.log("EQGotoUnknownFrameAction", "requestStockMarketID");
        // A new client is created on each call; the callback releases it after dispatch.
        stockRequest = new StockInfoClient();
        stockRequest.setStockInfoCallback(this);
        stockRequest.getStockInfo3(stockInfo);
    }

    @Override
    public void dispathStockInfo(StockInfo stockInfo) {
        Logger.log("EQGotoUnknownFrameAction", "dispathStockInfo stockInfo=" + stockInfo);
        if (stockInfo != null) {
            // resolveFrameId also writes the market id into the payload when the action entity id
            // is 1 or 21.
            int frameId = resolveFrameId(stockInfo.marketId);
            Logger.log("EQActionExecutor",
                    "TYPE_ACTION_GOTO_UNKNOWN_FRAME_dispathStockInfo(), frameid=" + frameId);
            setFrameId(frameId);
            // The payload is updated only when it is a StockInfo. Otherwise the instance marketId
            // keeps its earlier value, which still drives the market-73 check below.
            if (getActionEntity() != null && getActionEntity().getPayload() instanceof StockInfo) {
                StockInfo ui = (StockInfo) getActionEntity().getPayload();
                ui.marketId = stockInfo.marketId;
                ui.code = stockInfo.code;
                ui.pageId = stockInfo.pageId;
                getActionEntity().setPayload(ui);
                marketId = stockInfo.marketId;
                Logger.log("EQGotoUnknownFrameAction", "dispathStockInfo marketid=" + marketId);
            }
        }

        if (stockRequest != null) {
            // Released on every callback, including one with a null stockInfo.
            stockRequest.release();
        }

        if (TextUtils.equals(marketId, "73")) {
            // 市场73：行情数据超过半小时未更新时先刷新

            if (!scheduleRefreshIfStale(stockInfo)) {
                // Data is fresh, so the hand-off happens at once; when data is stale, RefreshTask
                // performs it instead.
                AppFrameManager.getAppFrame().onUserInfo(this);
            }

        } else {
            AppFrameManager.getAppFrame().onUserInfo(this);
        }
    }

    /**
     * Shared with ZtUpdateListener, which removes and reposts this same runnable so only one
     * pending run remains.
     */
    Runnable refreshTask = new RefreshTask(this);
    ZtRequest ztRequest;

    StockInfo stockInfo = null;
    private boolean scheduleRefreshIfStale(StockInfo stockInfo) {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        long updateTime = runtimeDataManager != null ? runtimeDataManager.getLastUpdateTime() : 0;
        // The threshold is 30 * 60 * 1000 = 1,800,000 ms. With no runtime data manager, updateTime
        // is 0, so this check is always true.
        if (System.currentTimeMillis() - updateTime > 30 * 60 * 1000) {
            // 30分钟
            ztRequest = new ZtRequest();
            ztRequest.setListener(new ZtUpdateListener(this));
            ztRequest.request();
            // Saved so RefreshTask can dispatch again with the same stock info.
            this.stockInfo = stockInfo;

            // 超时1秒 直接弹界面
            if (MiddlewareProxy.getUiManager() != null) {
                // If no update arrives within 1000 ms the task runs anyway. Without a UI manager,
                // only the update listener can trigger it.
                MiddlewareProxy.getUiManager().getHandler().postDelayed(refreshTask, 1000);
            }
            return true;
        }
        return false;
    }

    /**
     * 根据商品编码和类型查找定义的界面Id
     *
     * @param marketId 市场编号
     */
    public int resolveFrameId(String marketId) {
        ManagerBase nm = AppFrameManager.getAppFrame();
        int actionId = getFrameId();
        // Keeps the current frame id unless the request type is 1 and a non-blank market id was
        // returned.
        if (getType() != 1 || marketId == null || "".equals(marketId.trim())) {
            // 没有标识或未返回market id
        } else {
            ActionEntity ae = getActionEntity();
            int id = ae.getId();
            // The payload is cast to StockInfo and the frame id remapped only for action entity
            // ids 1 and 21.
            if (id == 1 || id == 21) {
                StockInfo stockInfo = (StockInfo) ae.getPayload();
                stockInfo.marketId = marketId;
                if (marketId == null || "".equals(marketId.trim())) {
                    // do nothing
                } else {
                    FrameGroupConfig fgc = nm.getFrameGroupConfig();
                    if (fgc != null) {
                        // The frame group config maps the current frame id plus the market id to a
                        // market-specific frame id.
                        actionId = fgc.getValue(actionId, marketId);
                    }
                }

                // For index codes in market 88, listed frame ids switch to index variants; for
                // example, 2210 becomes 2340. Unlisted ids are kept.
                if (String.valueOf(88).equals(stockInfo.marketId)) {
                    if (FrameGroupConfig.isIndexCode(stockInfo.type)) {
                        switch (actionId) {
                            case 2223:
                                actionId = 2348;
                                break;
                            case 2210:
                                actionId = 2340;
                                break;
                            case 2224:
                                actionId = 2341;
                                break;
                            case 2225:
                                actionId = 2344;
                                break;
                            case 2226:
                                actionId = 2345;
                                break;
                        }
                    }
                }
            }
        }
        return actionId;
    }

}
