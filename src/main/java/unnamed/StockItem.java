/*
 * Base for the row items: stock code and name, written by the subclasses' fromJson factories and
 * read through these getters.
 */
package unnamed;

public class StockItem {

    protected String stockCode;
    protected String stockName;

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }
}
