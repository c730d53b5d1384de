package unnamed;

/**
 * One deal of a cleared position's history: its business (label and code, e.g. 卖出 / "2"), date,
 * price (count), shares (quantity), money (marketValue) and realised profit; rowType 0 when the
 * figures are known, otherwise the row shows placeholders.
 */
public class DetailItem {
	public String label;
	public String code;
	public int rowType;
	public String date;
	public double count;
	public long quantity;
	public double marketValue;
	public double profit;
}
