package unnamed;

/**
 * A price view (buy/sell levels) that can give its prices to a flash order.
 */
public interface PriceListener {
    /**
     * The flash order opened (true) or closed.
     */
    void notifyFlashOrderStatus(boolean visible);

    void addStockWDMMSelectChangeListner(SelectChangeListener listener);

    void removeStockWDMMSelectChangeListner();

    /**
     * Hands the order the price of the given row (or side) again, as prices changed.
     */
    void notifyGetNewStockPrice(int index);

    /**
     * Whether the view holds prices.
     */
    boolean isValid();

    /**
     * Height of one price row.
     */
    float getAverageH();
}
