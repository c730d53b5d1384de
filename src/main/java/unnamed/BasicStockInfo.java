package unnamed;

/**
 * The stock of a fund flow row (name, code).
 */
public class BasicStockInfo extends StockRequestInfo {

	public BasicStockInfo(String code, String type) {
		super(code, type);
	}
}
