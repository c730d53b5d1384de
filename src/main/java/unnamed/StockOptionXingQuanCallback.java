package unnamed;

/**
 * Callbacks that supply the displayed HY string and receive list-update and stock-selection
 * events.
 */
public interface StockOptionXingQuanCallback {
    String getCurrentDisplayHY();

    void notifyListUpdate(StockInfo3 stockInfo3);

    void notifySelectStock(StockInfo3 stockInfo3);
}
