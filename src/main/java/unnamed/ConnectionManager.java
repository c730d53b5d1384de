package unnamed;

import com.evtanix.plat.android.CommunicationService;

/**
 * The state of the quote and trade connection as the search page sees it.
 */
public class ConnectionManager {

	private static final ConnectionManager instance = new ConnectionManager();

	public static ConnectionManager getInstance() {
		return instance;
	}

	public boolean isConnected() {
		CommunicationService service = CommunicationService.getInstance();
		return service != null && service.getPushSession().isReady();
	}

	/**
	 * Opens the connection if it is down.
	 */
	public void connect() {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.check();
		}
	}
}
