package unnamed;

import com.evtanix.plat.android.CommunicationService;

/**
 * Closes the app's network use when it exits.
 */
public class NetworkService {

	/**
	 * Stops the real-time answers and closes the sessions of CommunicationService.
	 */
	public static void close() {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.stopRealTimeData();
			service.shutdownLink();
		}
	}
}
