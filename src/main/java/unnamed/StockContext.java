package unnamed;

import java.util.HashMap;

/**
 * A stock handed to a page, with the extra values of the jump that opened it (tab id, tab top
 * mode, page top ...).
 */
public class StockContext extends StockInfo {
    private HashMap extras = new HashMap();

    /**
     * @param stockCode the stock's code (its type field)
     * @param name      the stock's name (its code field)
     */
    public StockContext(String stockCode, String name) {
        super(name, stockCode);
    }

    public HashMap getExtras() {
        return extras;
    }

    public void setExtras(HashMap extras) {
        this.extras = extras;
    }
}
