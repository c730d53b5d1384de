/*
 * Applies a YunyingInfo to the owning table and saves it in the runtime data manager. The table's
 * need-request flag is cleared only after a save.
 */
package unnamed;

import com.evtanix.android.component.hangqing.HangQingTJGJSTable;
import com.evtanix.middleware.MiddlewareProxy;

public class TJGJSDataUpdateRunnable implements Runnable{
	final HangQingTJGJSTable owner;
	final YunyingInfo info;
	public TJGJSDataUpdateRunnable(HangQingTJGJSTable hangQingTJGJSTable, YunyingInfo yunyingInfo) {
		owner = hangQingTJGJSTable;
		info = yunyingInfo;
	}

	public void run() {
		// A null info does nothing. A null manager still applies the info but leaves the flag
		// unchanged.
		if (info != null) {
			HangQingTJGJSTable.applyYunyingInfo(owner, info);
			RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
			if (runtimeDataManager != null) {
				runtimeDataManager.saveYunyingInfo(info);
				HangQingTJGJSTable.setNeedYunyingRequest(false);
			}
		}
	}
}
