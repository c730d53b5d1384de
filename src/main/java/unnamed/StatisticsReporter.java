package unnamed;

/**
 * 统计上报
 * <p>
 * The statistics reports of BehaviorReporter under the name part of the code uses, with the two
 * reports only those callers make.
 */
public class StatisticsReporter extends BehaviorReporter {

	/** Reports the text under the current page, like reportText. */
	public static void report(String text) {
		reportText(text);
	}

	/**
	 * Reports a trade module action on a stock, like reportAction with the stock's code, name
	 * and market.
	 */
	public static void sendTradeModuleCodeStat(int actionType, String moduleName, StockInfo stockInfo,
			boolean includePrefix) {
		StockInfo2 info = stockInfo == null ? null
				: new StockInfo2(stockInfo.code, stockInfo.name, stockInfo.marketId);
		reportAction(actionType, moduleName, info, includePrefix);
	}
}
