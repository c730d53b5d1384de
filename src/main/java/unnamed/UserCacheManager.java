package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

/**
 * Remembers the user whose data the device holds: when another user signs in, the self-selected
 * stocks of the one before are dropped, and the sync after the sign-in brings the new user's.
 */
public class UserCacheManager {

	private static final UserCacheManager instance = new UserCacheManager();

	private UserCacheManager() {
	}

	public static UserCacheManager getInstance() {
		return instance;
	}

	public void loadUser(String uid) {
		HexinApplication app = HexinApplication.getInstance();
		String last = PreferenceUtil.getString(app, "_sp_user_cache", "uid");
		if (last != null && last.length() > 0 && !last.equals(uid)) {
			MiddlewareProxy.clearSelfCodeList();
		}
		PreferenceUtil.putString(app, "_sp_user_cache", "uid", uid);
	}
}
