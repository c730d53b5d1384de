package unnamed;

/**
 * One holding of the trade account as the holdings list hands it to the profit and loss detail
 * page: code, name and the texts of the holdings table (profit, profit ratio, price, cost, shares,
 * market value, available shares, quote refresh flag).
 */
public class HoldingStockInfo {

	public String stockCode;
	public String stockName;
	public String yingkui;
	public String yingkuibi;
	public String xianjia;
	public String chenben;
	public String chicang;
	public String shizhi;
	public String keyong;
	public String needRefresh;

	public HoldingStockInfo(String stockCode, String stockName) {
		this.stockCode = stockCode;
		this.stockName = stockName;
	}
}
