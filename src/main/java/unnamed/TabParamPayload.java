package unnamed;

/**
 * What a tab's content gets as its page parameter: the stock, the tab's title and its statistics
 * name.
 */
public class TabParamPayload {
    public StockInfo context;
    public String title;
    public String statName;
}
