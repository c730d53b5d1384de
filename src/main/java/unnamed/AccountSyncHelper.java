package unnamed;

import com.evtanix.plat.android.HexinApplication;

/**
 * The daily sync of the user's broker account list with the copy kept on the server, run by the
 * trade login page when the last one is a day old.
 */
public class AccountSyncHelper {

	/**
	 * Stamps the time of this sync, which the login page compares the next day, and asks the
	 * server for the account list.
	 */
	public static void runSync() {
		PreferenceUtil.putLong(HexinApplication.getInstance(), "_sp_request_time", "sp_key_request_queryaccount",
				System.currentTimeMillis());
		WeituoYybManager.getInstance().notifyViewUpdate(false);
	}
}
