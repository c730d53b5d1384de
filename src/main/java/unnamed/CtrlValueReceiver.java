/*
 * Fetches one control value for the page's current stock and shows it. request formats the stock
 * code into a query and sends it through MiddlewareProxy under an allocated instance id. receive
 * reads field 2127 and posts a CtrlValueUpdater to the page, and unregister releases the id.
 */
package unnamed;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

public class CtrlValueReceiver implements RequestListener2 {
	final GuoZhaiJiaoYiPage page;
	/**
	 * The single %s is filled with the stock code in request.
	 */
	String requestFormat = "reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=%s\nreqctrl=4514";

	public CtrlValueReceiver(GuoZhaiJiaoYiPage page) {
		this.page = page;
	}

	@Override
	public void receive(ResponseData response) {
		if (response instanceof QueryResponse) {
			QueryResponse queryResponse = (QueryResponse) response;
			String text = queryResponse.getValue(2127);
			if (text != null) {
				// The reply is newline-separated, and only replies with at least two lines are
				// posted, because the updater reads the second entry.
				String[] ctrlValue = text.split("\n");
				if (ctrlValue.length > 1) {
					page.post(new CtrlValueUpdater(this,ctrlValue));
				}
			}
		}
	}

	@Override
	public void request() {
		// Without stock info, nothing is sent and no id is allocated.
		if (GuoZhaiJiaoYiPage.getStockInfo(page) != null) {
			String request = String.format(requestFormat, GuoZhaiJiaoYiPage.getStockInfo(page).stockCode); 
			MiddlewareProxy.request(2626, 1805, register(), request);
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
