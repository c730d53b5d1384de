/*
 * Fetches quote data for the page's current stock and posts each QueryResponse to the page as a
 * QuoteInfoUpdater. request allocates an instance id from InstanceIdManager, and unregister
 * releases it.
 */
package unnamed;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * request id = 22100
 * 
 * */
 
public class QuoteInfoReceiver implements RequestListener2 {
	final GuoZhaiJiaoYiPage page;

	/**
	 * The one %s takes the stock code; unlike the control-value query, this one has no reqtype or
	 * reqctrl line.
	 */
	String requestFormat = "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=%s";
	/**
	 * Label format that QuoteInfoUpdater uses for the scope count.
	 */
	String dayFormat = "%s天";

	public QuoteInfoReceiver(GuoZhaiJiaoYiPage page) {
		this.page = page;
	}

	@Override
	public void receive(ResponseData response) {
		if (response instanceof QueryResponse) {
			QueryResponse st = (QueryResponse) response;
			// Replies are posted as they are; all field parsing happens in the updater.
			page.post(new QuoteInfoUpdater(this,st));
		}
	}

	@Override
	public void request() {
		// Without stock info, nothing is sent and no id is allocated.
		if (GuoZhaiJiaoYiPage.getStockInfo(page) != null) {
			String request = String.format(requestFormat, GuoZhaiJiaoYiPage.getStockInfo(page).stockCode);
			MiddlewareProxy.request(2626, 22100, register(), request);
		}
	}

	public void unregister() {
		InstanceIdManager.releaseInstanceId(this);
	}

	/**
	 * Returns 0 when the id queue is full; the exception is only printed.
	 */
	private int register() {
		int instanceId = 0;
		try {
			instanceId = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return instanceId;
	}
}
