package unnamed;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * Asks the server for the market's status (page 1344 of frame 2370: field 34405 the status, extra
 * 34406 the update time in seconds) and hands both to its listener.
 */
public class ZtRequest implements RequestListener2 {

	private ZtListener listener;

	public void setListener(ZtListener listener) {
		this.listener = listener;
	}

	@Override
	public void request() {
		int instanceId = -1;
		try {
			instanceId = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		MiddlewareProxy.request(2370, 1344, instanceId, "");
	}

	@Override
	public void receive(ResponseData data) {
		ZtListener l = listener;
		if (!(data instanceof StuffTableStruct) || l == null) {
			return;
		}
		StuffTableStruct table = (StuffTableStruct) data;
		String[] status = table.getStringArray(34405);
		if (status != null && status.length > 0) {
			l.onReceiveZT(status[0]);
		}
		Object time = table.getObject(34406);
		if (time instanceof Integer) {
			l.onReceiveZTUpdateTime(((Integer) time).intValue() * 1000L);
		}
	}
}
