package unnamed;

import com.evtanix.exception.QueueFullException;

/**
 * The instance id registry under the names TradeRequestManager uses.
 */
public class RequestInstanceManager {

	public static int getInstanceId(RequestListener2 client) throws QueueFullException {
		return InstanceIdManager.allocateInstanceId(client);
	}

	public static int removeInstance(RequestListener2 client) {
		return InstanceIdManager.releaseInstanceId(client);
	}
}
