/*
 * Stock row held by StockNameCache: name, code and market.
 */
package unnamed;

class StockEntry {
	public String name;
	public String code;
	public String market;

	final StockNameCache owner;

	StockEntry(StockNameCache owner) {
		this.owner = owner;
	}

}
