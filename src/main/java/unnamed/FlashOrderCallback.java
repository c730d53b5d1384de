/*
 * Declares the events an order view reports: order ready, submitted or failed for a stock and
 * flash type, guide shown, and view closed.
 */
package unnamed;

/**
 * 闪电下单回调接口
 */

public interface FlashOrderCallback {
    void onOrderReady(StockInfo orderContext, int flashType);

    void onOrderSubmitted(StockInfo orderContext, int flashType);

    void onGuideShown();

    void onOrderFailed(StockInfo orderContext, int flashType);

    void onViewClosed();
}
