package unnamed;

/**
 * A stock a list row asks to be opened (name, code).
 */
public class StockQuery extends StockInfo {

	public StockQuery(String code, String type) {
		super(code, type);
	}
}
