package unnamed;

/**
 * One deal of the statement (对账单): the stock and its business (shown as name-suffix), when it
 * was done (date yyyyMMdd, time HH:mm:ss), its price, amount of shares, money and realised profit.
 */
public class DuiZhangDanItem {
	public String name;
	public String suffix;
	public String date;
	public String time;
	public double price;
	public String count;
	public double amount;
	public double profit;
}
