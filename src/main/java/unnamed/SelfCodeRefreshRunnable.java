/*
 * Loads the self stock list, requests its data, then flushes the middleware with true, in that
 * order. Instances are also passed as the ignored extra argument of three other constructors.
 */
package unnamed;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;
import com.evtanix.middleware.MiddlewareProxy;

public class SelfCodeRefreshRunnable implements Runnable{
	final HangQingSelfcodeTableLandscape owner;
	public SelfCodeRefreshRunnable(HangQingSelfcodeTableLandscape hangQingSelfcodeTableLandscape) {
		owner = hangQingSelfcodeTableLandscape;
	}

	@Override
	public void run() {
		HangQingSelfcodeTableLandscape.loadSelfStockList(owner);
		HangQingSelfcodeTableLandscape.requestSelfStockData(owner);
		MiddlewareProxy.requestFlush(true);
	}
}
