/*
 * Requests the page's table data with a fixed reqctrl value and handles only StuffTableStruct
 * replies. Column 36625 is read and, when it is non-empty, passed to an AvailableAmountRunnable
 * posted to the page.
 */
package unnamed;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public class StuffTableReceiver implements RequestListener2 {
	final GuoZhaiJiaoYiPage page;

	public StuffTableReceiver(GuoZhaiJiaoYiPage page) {
		this.page = page;
	}

	@Override
	public void receive(ResponseData response) {
		if (response instanceof StuffTableStruct) {
			handleStuffTable((StuffTableStruct)response);
		}
	}

	// request id = 1807
	@Override
	public void request() {
		// Each call allocates an instance id through register; unregister releases the id held for
		// this listener.
		MiddlewareProxy.request(
				2626,
				1807,
				register(),
				"reqctrl=2012");
	}

	public void unregister() {
		InstanceIdManager.releaseInstanceId(this);
	}

	/**
	 * Falls back to 0 when the id queue is full; the exception is only printed.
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

	private void handleStuffTable(StuffTableStruct st) {
		String[] availableMarginData = st.getStringArray(36625);
		// Null or empty arrays post nothing. Only element 0 is read later, so extra entries have
		// no effect.
		if (availableMarginData != null && availableMarginData.length > 0) {
			page.post(new AvailableAmountRunnable(this,availableMarginData));
		}
	}
}
