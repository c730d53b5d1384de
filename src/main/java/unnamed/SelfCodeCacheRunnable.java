/*
 * When run, passes the raw data of a StuffTableStruct to the middleware's mobile data cache. The
 * owning table is stored but not read.
 */
package unnamed;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public class SelfCodeCacheRunnable implements Runnable{
	final StuffTableStruct struct;
	final HangQingSelfcodeTableLandscape owner;
	
	public SelfCodeCacheRunnable(HangQingSelfcodeTableLandscape hangQingSelfcodeTableLandscape, StuffTableStruct stuffTableStruct) {
		owner = hangQingSelfcodeTableLandscape;
		struct = stuffTableStruct;
	}

	@Override
	public void run() {
		// A null struct makes run() do nothing.
		if (struct != null) {
			MiddlewareProxy.getMobileDataCache().cacheData(struct.getRawData());
		}
	}
}
