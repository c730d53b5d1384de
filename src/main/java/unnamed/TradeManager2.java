package unnamed;

import com.evtanix.android.component.MyTradeCaptial;
import com.evtanix.android.component.MyTradeCapitalYK;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * The capital and holdings of the virtual (simulated trading) account, which the capital analysis
 * page shows through the views it hands over: the page asks for the capital (type 0), the
 * holdings (1), the quotes of the held stocks (2), today's deals (3) and the assets (4) from the
 * simulated trade server (2254/1310), one TradeCaptialRequestTask per request.
 */
public class TradeManager2 extends AbstractCapitalManager {

	private static TradeManager2 instance;

	public MyTradeCapitalYK ykView;
	public MyTradeCaptial captialView;
	/** The page's holdings list, which the page fills through captialCallback. */
	public android.view.View stockListView;
	public CapitalViewCallback captialCallback;
	/** Set once the quotes of the held stocks have been asked for. */
	public boolean stockRequestSent;
	private boolean removed;

	private TradeManager2() {
		super(true);
	}

	public static synchronized TradeManager2 getInstance() {
		if (instance == null) {
			instance = new TradeManager2();
		}
		return instance;
	}

	/**
	 * Forgets the data; with clearViews, also the views of the page.
	 */
	public synchronized void reset(boolean clearViews) {
		stockList = null;
		stuffData = null;
		drcjModels.clear();
		capitalValues.clear();
		stockRequestSent = false;
		if (clearViews) {
			ykView = null;
			captialView = null;
			stockListView = null;
			captialCallback = null;
		}
	}

	/**
	 * The page is gone; answers no longer reach its views.
	 */
	public void setRemoved(boolean removed) {
		this.removed = removed;
	}

	/**
	 * Asks for the capital and the holdings again.
	 */
	public void refresh() {
		removed = false;
		callback = captialCallback;
		if (captialView != null) {
			new TradeCaptialRequestTask(captialView, 0).request();
			new TradeCaptialRequestTask(captialView, 1).request();
		}
	}

	/**
	 * Takes an answer to a request of the type.
	 */
	public void handleResponse(ResponseData data, int type) {
		if (removed) {
			return;
		}
		callback = captialCallback;
		switch (type) {
		case 0:
		case 4:
			updateCapitalValues(data, null);
			break;
		case 1:
			stuffData = data;
			updateStockList(data);
			if (captialView != null && stockList != null && !stockList.isEmpty()) {
				new TradeCaptialRequestTask(captialView, 2).request();
			}
			break;
		case 2:
			analyzeStockTable(data);
			break;
		default:
			break;
		}
	}

	/**
	 * The account of the simulated trade server.
	 */
	public String wrapCapitalRequest(String request) {
		return request + "\nuserid=" + MiddlewareProxy.getUserId();
	}

	public String buildCapitalRequest(Boolean refresh) {
		return "reqctrl=2010" + (Boolean.TRUE.equals(refresh) ? "\nrefresh=1" : "");
	}

	/**
	 * @return the holdings request, or null without a user, when the holdings page is to open instead
	 */
	public String buildPositionRequest() {
		String user = MiddlewareProxy.getUserId();
		return user != null ? "reqctrl=2011\nuserid=" + user : null;
	}

	/**
	 * @return the quote request of the held stocks (the first half of them, or with second the rest),
	 *         or null when there is nothing to ask for
	 */
	public synchronized String buildStockRequest(boolean second) {
		if (stockList == null || stockList.isEmpty()) {
			return null;
		}
		int half = (stockList.size() + 1) / 2;
		int from = second ? half : 0;
		int to = second ? stockList.size() : half;
		StringBuilder codes = new StringBuilder();
		for (int i = from; i < to; i++) {
			com.evtanix.plugininterface.StockListModel model = (com.evtanix.plugininterface.StockListModel) stockList.get(i);
			codes.append(codes.length() > 0 ? "|" : "").append(model.stockCode);
		}
		return codes.length() > 0 ? "stocklist=" + codes + "\nrowcount=" + (to - from) : null;
	}

	public String buildQueryRequest() {
		return "reqctrl=2013";
	}

	public String buildAssetRequest() {
		return "reqctrl=2014";
	}
}
