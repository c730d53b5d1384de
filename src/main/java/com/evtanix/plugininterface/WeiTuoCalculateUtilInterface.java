package com.evtanix.plugininterface;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Profit calculation of the holdings from fresh quotes; a plug-in may provide it, the app has a
 * built-in one.
 */
public interface WeiTuoCalculateUtilInterface {

	/**
	 * Recomputes price, market value and profit of the holdings (StockListModel) whose code has a
	 * price in the quote rows.
	 *
	 * @param stockCodes codes of the quote rows
	 * @param stockPrices current prices of the quote rows
	 * @param hexinRealInfo market of each quote row
	 * @param stockList the holdings, changed in place
	 * @param drcjs today's deals (DRCJModel)
	 * @param rowCount number of quote rows
	 * @param isTotalCost whether the total cost is to be computed
	 */
	ChiCangYingKuiResult calculateChiCangData(String[] stockCodes, String[] stockPrices, String[] hexinRealInfo,
			ArrayList stockList, Vector drcjs, int rowCount, boolean isTotalCost);
}
