package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Carries out the actions given to MiddlewareProxy.executorAction. A switch to a stock page whose
 * frame depends on the stock's market (RequestMessage) first learns the market, from the stock
 * when it carries one, otherwise from the server; every other action goes to the UI manager.
 */
public class ActionDispatcher {

    public static void dispatch(PendingAction action) {
        ActionRequest request = (ActionRequest) action;
        if (request instanceof RequestMessage && resolveMarket((RequestMessage) request)) {
            return;
        }
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            uiManager.dispatchRequest(request);
        }
    }

    /**
     * @return false when the action carries no stock and is shown as it is
     */
    private static boolean resolveMarket(RequestMessage message) {
        ActionEntity param = message.getActionEntity();
        if (param == null || !(param.getPayload() instanceof StockInfo)) {
            return false;
        }
        StockInfo stock = (StockInfo) param.getPayload();
        if (!stock.hasMarketId() && message.getMarketId() != null) {
            stock.marketId = message.getMarketId();
        }
        boolean refresh = message instanceof GotoUnknownFrameAction
                && ((GotoUnknownFrameAction) message).isNeedRefresh();
        if (stock.hasMarketId() && !refresh) {
            // Picks the frame for the market and hands the action to the UI at once.
            message.dispathStockInfo(stock);
        } else {
            message.requestFrame(stock);
        }
        return true;
    }
}
