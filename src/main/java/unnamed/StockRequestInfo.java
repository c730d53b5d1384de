package unnamed;

/**
 * A stock asked for from a list row (name, code), handed to the page it opens.
 */
public class StockRequestInfo extends StockInfo {

	public StockRequestInfo(String code, String type) {
		super(code, type);
	}
}
