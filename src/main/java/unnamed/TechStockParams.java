package unnamed;

/**
 * A stock to open in a tech-ranked chart: code, name, market id, and its place in the ranking
 * (-1 when it has none).
 */
public class TechStockParams {

	public String code;
	public String name;
	public String market;
	public int sortValue;

	public TechStockParams(String code, String name, String market, int sortValue) {
		this.code = code;
		this.name = name;
		this.market = market;
		this.sortValue = sortValue;
	}
}
