package unnamed;

/**
 * Told when a chart switches to another stock, with its code.
 */
public interface StockInfoChangeListener {
    void stockInfoChanged(String code);
}
