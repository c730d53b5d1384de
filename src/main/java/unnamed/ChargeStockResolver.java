/*
 * Picks the stock a charged function should show. It returns the first looked-at stock from
 * RuntimeDataManager that ChargeManager matches. Failing that, it builds a new TechStockParams
 * from the function's own code and the name and market MiddlewareProxy gives for it, with -1 as
 * the last argument.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.Iterator;

public class ChargeStockResolver {
	public static TechStockParams findLookedStockInfo(int get_function) {
		ChargeManager instance_charge = AppFrameManager.getAppFrame().getChargeManager();
		RuntimeDataManager ddm = MiddlewareProxy.getmRuntimeDataManager();
		
		TechStockParams result = null;
		TechStockParams stock;
		ArrayList<TechStockParams> mStocks = ddm != null ? ddm.getLookedStocks() : null;
		if (mStocks != null) {
			Iterator iter = mStocks.iterator();
			while (iter.hasNext()) {
				stock = (TechStockParams) iter.next();
				try{
					// A non-numeric market is logged and only that stock is skipped; the loop
					// continues.
					if (instance_charge.isMatch(get_function, Integer.parseInt(stock.market),stock.code)) {
						result =  stock;
						break;
					}
				}catch(NumberFormatException ex){
					Logger.log("EQChargeFunctionManager",ex.getMessage() + " getLookedStockInfo() "+ "the market is " + stock.market);
				}
			}
		}
		
		// Also reached with no runtime data manager or an empty list; a null code here leaves the
		// result null.
		if (result == null) {
			String code = instance_charge.getStockCode(get_function);
			if (code != null) {
				String name = MiddlewareProxy.getStockName(code);
				String market = MiddlewareProxy.getStockMarket(code);


				TechStockParams stockinfo = new TechStockParams(code, name,market, -1);
				result = stockinfo;
			}
		}
		
		return result;
	}

}
