/*
 * Plain holder for one holdings row's display strings and flags, plus a static helper that builds
 * an account key string.
 */
package unnamed;

public class StockRecord {
	
	public String stockName;
	public String stockCode;
	public String profitLoss;//盈亏
	public String profitRate;//盈亏比
	public String costPrice;
	public String costTotal;
	public String holdingCount;//持仓
	public String marketValue;
	public boolean supportsCalc;
	public String available;
	public int rowType;
	public String extraKey;
	public String extraValue;
	public int sortIndex;
	public boolean needRefresh;
	/**
	 * Sets only the name; every other field keeps its default of null, false or 0.
	 */
	public StockRecord(String name) {
		this.stockName = name;
	}
	/**
	 * The newProductType argument is stored in supportsCalc.
	 */
	public StockRecord(String stockName, String stockCode, String profitLoss, String profitRate, String costPrice,
			String costTotal, String holdingCount, String marketValue, boolean newProductType,
			String available,boolean needRefresh) {
		this.stockName = stockName;
		this.stockCode = stockCode;
		this.profitLoss = profitLoss;
		this.profitRate = profitRate;
		this.costPrice = costPrice;
		this.costTotal = costTotal;
		this.holdingCount = holdingCount;
		this.marketValue = marketValue;
		this.supportsCalc = newProductType;
		this.available = available;
		this.needRefresh = needRefresh;
	}
	

	/**
	 * Returns null when wtZjzh is null or WeituoYybManager.getInstance() is null. Otherwise it
	 * joins wtId, qsId, loginMode and extraInfo with "#" and ends with "#", e.g. "1#2#0#x#". A
	 * null field appears as "null".
	 */
	public static String buildStockKey(BrokerAccountGroup wtZjzh) {
		String result = null;
		StringBuilder sb = new StringBuilder();
		if(WeituoYybManager.getInstance()!=null && wtZjzh!=null){
			sb.append(wtZjzh.wtId).append("#").append(wtZjzh.qsId)
			.append("#").append(wtZjzh.loginMode).append("#")
			.append(wtZjzh.extraInfo)
			.append("#");
			result = sb.toString();
		}
		return result;
	}
	public void setExtraFields(String key, String extraValue){
		this.extraKey = key;
		this.extraValue = extraValue;
	}

}
