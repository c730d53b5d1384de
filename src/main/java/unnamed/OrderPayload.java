package unnamed;

/**
 * The underlying stock of an option contract: its name and code.
 */
public class OrderPayload extends StockInfoBase {

    public OrderPayload(String stockName, String stockCode) {
        super(stockName, stockCode);
    }
}
