/*
 * Callback that receives the StockInfo of the chosen stock.
 */
package unnamed;

public interface StockSelectListener {
    void notifySelectStock(StockInfo stockInfo);
}
