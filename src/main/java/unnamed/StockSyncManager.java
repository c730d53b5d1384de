package unnamed;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * Brings the device's self-selected stocks in line with the list the server keeps for the user
 * (page 1264: codes in column 4, names in column 55).
 */
public class StockSyncManager implements RequestListener2 {

	private static final StockSyncManager instance = new StockSyncManager();

	private StockSyncManager() {
	}

	public static StockSyncManager getInstance() {
		return instance;
	}

	public void sync() {
		sync("");
	}

	/**
	 * @param query
	 *            request lines that name the list, e.g. the PC sync number of a temporary user
	 */
	void sync(String query) {
		try {
			MiddlewareProxy.request(4052, 1264, InstanceIdManager.allocateInstanceId(this), query);
		} catch (QueueFullException e) {
			Logger.error("StockSyncManager", "no instance id: " + e.getMessage());
		}
	}

	@Override
	public void receive(ResponseData data) {
		if (data instanceof StuffTableStruct) {
			StuffTableStruct table = (StuffTableStruct) data;
			MiddlewareProxy.syncSelfstock(table.getStringArray(4), table.getStringArray(55));
		}
	}

	@Override
	public void request() {
	}
}
