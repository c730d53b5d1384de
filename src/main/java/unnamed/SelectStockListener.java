/*
 * Callback interface for being told which StockInfo3 was selected.
 */
package unnamed;

public interface SelectStockListener {
    void notifySelectStock(StockInfo3 stock);
}
