package unnamed;

import com.evtanix.plat.android.CommunicationService;

/**
 * The real-time data of the trade pages (frame 2250: quotes of held stocks and of the stock being
 * ordered).
 */
public class TradeDataService {

	public static final int TRADE_REALDATA_FRAME = 2250;

	/**
	 * Stops the trade pages' real-time answers.
	 */
	public static void stop() {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.stopRealTimeDataById(TRADE_REALDATA_FRAME);
		}
	}
}
