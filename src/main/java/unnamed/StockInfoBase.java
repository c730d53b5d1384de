package unnamed;

/**
 * The stock a trade page is opened with: name, code, and the price and volume to order.
 */
public class StockInfoBase {

	public String stockName;
	public String stockCode;
	public String price;
	public int volume;

	public StockInfoBase(String stockName, String stockCode) {
		this.stockName = stockName;
		this.stockCode = stockCode;
	}
}
