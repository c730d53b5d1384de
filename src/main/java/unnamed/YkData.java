/*
 * Value record; the constructor fills code, profitLoss and profitRate, which stay public and
 * mutable.
 */
package unnamed;

/**
 * 浮动盈亏和盈亏率数据
 */
public class YkData {
	public YkData(String code, double profitLoss, double profitRate) {
		this.code = code;
		this.profitRate = profitRate;
		this.profitLoss = profitLoss;
	}

	// 股票代码
	public String code;
	// 盈亏率
	public double profitRate;
	// 浮动盈亏
	public double profitLoss;

}
