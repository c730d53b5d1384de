package unnamed;

/**
 * Type and code cached by a PageController from the parameter (id 1 or 21) dispatched to it.
 */
public class PageParam extends ActionContext {

    public PageParam(StockInfo stockInfo) {
        super(stockInfo);
    }
}
