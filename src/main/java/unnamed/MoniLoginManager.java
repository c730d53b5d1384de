package unnamed;

import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Signs in to a simulated-trading account that a web page chose: the account becomes the current
 * one and the trade sign-in page (frame 2602) opens for it.
 */
public class MoniLoginManager {

	private static MoniLoginManager instance;

	public static synchronized MoniLoginManager getInstance(Context context) {
		if (instance == null) {
			instance = new MoniLoginManager();
		}
		return instance;
	}

	public void login(MoniLoginInfo info, Context context) {
		info.accountKey = info.yybId + "_" + info.account;
		RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
		if (manager != null) {
			manager.setMoniLoginInfo(info);
		}
		MiddlewareProxy.executorAction(new ActionRequest2(0, 2602));
	}
}
