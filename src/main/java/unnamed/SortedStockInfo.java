/*
 * A stock that carries either a single sort value or a descending rank range; whichever of the two
 * setters ran last decides sortMode.
 */
package unnamed;

public class SortedStockInfo extends StockInfo {

    /**
     * The price and volume a quick order opens the trade page with.
     */
    public String price;
    public int volume;

    public static int SORT_ASC = 1;
    public static int SORT_DESC = 2;
    private int sortValue = 0;
    private int start = 0;
    private int end = 0;
    /**
     * Stays 0 until setSortValue or setRange runs.
     */
    private int sortMode;

    public SortedStockInfo(String code, String type) {
        super(code, type);
    }

    public SortedStockInfo(String code, String type, String marketId) {
        super(code, type, marketId);
    }

    public void setSortValue(int sortValue) {
        sortMode = SORT_ASC;
        this.sortValue = sortValue;
    }

    public int getSortValue() {
        return sortValue;
    }

    /**
     * 降序的排名区间范围
     */
    public void setRange(int start, int end) {
        // Stored as given, with no check that start is at most end.
        this.start = start;
        this.end = end;
        sortMode = SORT_DESC;
    }
}
