package unnamed;

/**
 * A stock picked from the holdings list, handed to the buy and sell page (StockInfo keeps the
 * name in code and the code in type).
 */
public class StockSelectInfo extends StockInfo {

	public StockSelectInfo(String code, String name) {
		super(name, code);
	}
}
