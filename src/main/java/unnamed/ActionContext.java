package unnamed;

/**
 * Stock a page or an action is about, as sent with parameter id 1 and read by the behaviour
 * reports.
 */
public class ActionContext extends StockInfo {

    public ActionContext(String code, String type) {
        super(code, type);
    }

    public ActionContext(StockInfo stockInfo) {
        super(stockInfo);
    }
}
