package unnamed;

/**
 * Told when the user picks another index on an index bar.
 */
public interface IndexChangeListener {
    void onStockChange(String stockCode);
}
