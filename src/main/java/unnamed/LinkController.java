package unnamed;

import com.evtanix.plat.android.CommunicationService;

/**
 * Starts and stops the app's use of the quote and trade link as its frame comes and goes.
 */
public class LinkController {

	private static final LinkController instance = new LinkController();

	public static LinkController getInstance() {
		return instance;
	}

	/**
	 * Connects the link if it is down.
	 */
	public void startCommunication() {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.check();
		}
	}

	/**
	 * Stops the real-time answers, which nothing shows any more.
	 */
	public void stopCommunication() {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.stopRealTimeData();
		}
	}

	/**
	 * The link to the server is not encrypted, so there is no encryption to start.
	 */
	public void startEncryption() {
	}

	/**
	 * The link to the server is not encrypted, so there is no encryption to stop.
	 */
	public void stopEncryption() {
	}
}
