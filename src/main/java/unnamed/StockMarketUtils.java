/*
 * Looks up a stock code's market through the middleware proxy, then either tests it against a
 * fixed set of market ids or fills the market and code into message templates after turning each
 * '^' into '&'.
 */
package unnamed;

import android.util.Log;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.HashSet;
import java.util.Set;

/**
 * 股票市场工具类
 */
public final class StockMarketUtils {
	/**
	 * Ids are stored as strings, so contains matches only the exact text returned by the market
	 * lookup.
	 */
	private static final Set marketIds = new HashSet(10);
	static {
		if (!marketIds.isEmpty()) {
			marketIds.clear();
		}
		marketIds.add("17");
		marketIds.add("18");
		marketIds.add("19");
		marketIds.add("20");
		marketIds.add("33");
		marketIds.add("34");
		marketIds.add("35");
		marketIds.add("36");
		marketIds.add("145");
		marketIds.add("146");
	}

	public static boolean isTargetMarket(String stockCode) {
		// 查询股票市场
		String marketId = MiddlewareProxy.getStockMarket(stockCode);
		// 查询是否是目标市场id
		return marketIds.contains(marketId);
	}

	public static String formatMarketText(String message, String stockCode) {
		// 替换特殊字符^
		message = message.replace('^', '&');
		String marketId = MiddlewareProxy.getStockMarket(stockCode);
		if (marketId != null) {
			// A market of "17" turns "%1$s%2$s" into "17:" followed by the code; a null market
			// removes the placeholder.
			message = message.replace("%1$s", (marketId + ":"));
		} else {
			message = message.replace("%1$s", "");
		}
		if (stockCode != null) {
			message = message.replace("%2$s", stockCode);
		}
		Log.e("marketId", message);
		return message;
	}

	/**
	 * Only %1$s is filled here, with the name; a null name leaves the placeholder as it was.
	 */
	public static String fillPlaceholder(String message, String stockName) {
		// 替换特殊字符^
		message = message.replace('^', '&');
		if (stockName != null) {
			message = message.replace("%1$s", stockName);
		}
		return message;
	}

}
