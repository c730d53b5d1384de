/*
 * Extends StockInfo with a sort type and a sort order, passed through unchanged by plain setters
 * and getters. sortType starts at -1 and sortOrder at 0 until a caller sets them.
 */
package unnamed;

public class ExtStockInfo extends StockInfo {
    private int sortType = -1;
    
    private int sortOrder = 0;

    public ExtStockInfo(String code, String type) {
        super(code, type);
    }

    public ExtStockInfo(String code, String type, String marketId) {
        super(code, type, marketId);
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
