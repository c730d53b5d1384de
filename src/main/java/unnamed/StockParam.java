package unnamed;

/**
 * A stock handed to a page as its parameter (name, code).
 */
public class StockParam extends StockInfo {

	public StockParam(String code, String type) {
		super(code, type);
	}
}
