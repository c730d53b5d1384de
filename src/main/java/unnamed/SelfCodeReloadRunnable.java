/*
 * Makes the same three calls as SelfCodeRefreshRunnable in the same order, so a change to the
 * refresh sequence must be made in both classes.
 */
package unnamed;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;
import com.evtanix.middleware.MiddlewareProxy;

public class SelfCodeReloadRunnable implements Runnable {
	final HangQingSelfcodeTableLandscape owner;
	public SelfCodeReloadRunnable(HangQingSelfcodeTableLandscape hangQingSelfcodeTableLandscape) {
		owner = hangQingSelfcodeTableLandscape;
	}

	@Override
	public void run() {
		HangQingSelfcodeTableLandscape.loadSelfStockList(owner);
		HangQingSelfcodeTableLandscape.requestSelfStockData(owner);
		MiddlewareProxy.requestFlush(true);
	}
}
