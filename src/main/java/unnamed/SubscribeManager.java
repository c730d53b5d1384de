package unnamed;

import java.util.HashSet;
import java.util.Set;

import com.evtanix.plat.android.CommunicationService;

/**
 * Keeps the subscriptions of request clients: a subscribed instance's requests ask the server for
 * real-time updates, which keep coming until it is unsubscribed. The server sends the whole answer
 * again, so the field ids and sequence flag are not needed to tell it what to update.
 */
public class SubscribeManager {

	private static SubscribeManager instance;

	private final Set subscriptions = new HashSet();

	private SubscribeManager() {
	}

	public static synchronized SubscribeManager getInstance() {
		if (instance == null) {
			instance = new SubscribeManager();
		}
		return instance;
	}

	/**
	 * @param instanceId
	 *            the client's instance id
	 * @param frameIds
	 *            the frames the updates are for, may be null
	 * @param ids
	 *            the field ids to update
	 * @param seqFlag
	 *            the sequence flag the server numbers updates by
	 */
	public synchronized void subscribe(int instanceId, String[] frameIds, int[] ids, int seqFlag) {
		subscriptions.add(instanceId);
	}

	public synchronized boolean isSubscribed(int instanceId) {
		return subscriptions.contains(instanceId);
	}

	/**
	 * Ends the subscription and tells the server to stop its updates.
	 */
	public void unsubscribe(int instanceId) {
		boolean had;
		synchronized (this) {
			had = subscriptions.remove(instanceId);
		}
		CommunicationService service = CommunicationService.getInstance();
		if (had && service != null) {
			service.stopRealTimeDataOfInstance(instanceId);
		}
	}
}
