/*
 * Plain data holder pairing a stock code and name with its StockInfo.
 */
package unnamed;

public class StockHolder
{
    public String code;
    public StockInfo stock;
    public String name;
}
