package unnamed;

import com.evtanix.android.component.MyTradeCaptialPage;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * Asks the quotes of the capital page's held stocks (real time) and hands them to the page's
 * capital manager, which recomputes the profits from them.
 */
public class StockRequestTask implements RequestListener2 {

	final MyTradeCaptialPage page;
	/** The request: "stocklist=a|b\r\nrowcount=n". */
	public String stockCodes;

	public StockRequestTask(MyTradeCaptialPage page) {
		this.page = page;
	}

	@Override
	public void receive(ResponseData data) {
		if (!(data instanceof StuffTableStruct)) {
			return;
		}
		if (MyTradeCaptialPage.isVirtualAccount(page)) {
			TradeManager2.getInstance().handleResponse(data, 2);
		} else if (MyTradeCaptialPage.getTradeDataManager(page) != null) {
			MyTradeCaptialPage.getTradeDataManager(page).analyzeStockTable(data);
		}
	}

	@Override
	public void request() {
		if (stockCodes == null || stockCodes.length() == 0) {
			return;
		}
		try {
			MiddlewareProxy.request(2250, 1307, InstanceIdManager.allocateInstanceId(this), stockCodes, true, false);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
	}
}
