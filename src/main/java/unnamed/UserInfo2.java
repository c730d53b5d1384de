package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The user signed in to the app (a temporary "mt_" user until a real sign-in), kept on the device
 * between runs, and the listeners told when it changes.
 */
public class UserInfo2 {

	private static final String PREFS = "hexin_userinfo";
	private static final String TEMP_PREFIX = "mt_";

	private final SharedPreferences store;
	private final ArrayList authListeners = new ArrayList();
	private final ArrayList userInfoListeners = new ArrayList();

	private String userName;
	private String password;
	private String userId;
	private String sid;
	private String signValid;
	private int gid;
	private String account;
	private String nickname;
	private String mobile;
	private String mobileSp;
	private String mobileArea;
	private String email;
	private String online;
	private String flagGcx;
	private String permission;
	private String thirdAccount;
	private boolean weituoUser;

	/**
	 * Reads the user stored by the last run.
	 */
	public UserInfo2(Context context) {
		store = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		userName = store.getString("username", null);
		password = store.getString("password", null);
		userId = store.getString("userid", null);
		sid = store.getString("sid", null);
		signValid = store.getString("signvalid", null);
		gid = store.getInt("gid", 0);
		account = store.getString("account", null);
		nickname = store.getString("nickname", null);
		mobile = store.getString("mobile", null);
		mobileSp = store.getString("mobile_sp", null);
		mobileArea = store.getString("mobile_area", null);
		email = store.getString("email", null);
		online = store.getString("online", null);
		flagGcx = store.getString("flag_gcx", null);
		permission = store.getString("permission", null);
		thirdAccount = store.getString("third_account", null);
		weituoUser = store.getBoolean("weituo", false);
	}

	/**
	 * Trims a session id; a leading "sid=" is dropped. Null when nothing is left.
	 */
	public static String formatSid(String sid) {
		if (sid == null) {
			return null;
		}
		String value = sid.trim();
		if (value.startsWith("sid=")) {
			value = value.substring(4).trim();
		}
		return value.length() > 0 ? value : null;
	}

	/**
	 * Takes the answer of a sign-in (keys username, password, userid, sid, signvalid, gid,
	 * account, nickname, mobile, email, permission, flag_gcx, weituo), stores it and tells the
	 * listeners: a new name or session id first, then onLogin.
	 */
	public void updateUser(HashMap values, boolean afterError) {
		String oldName = userName;
		String oldSid = sid;
		userName = valueOr(values, "username", userName);
		password = valueOr(values, "password", password);
		userId = valueOr(values, "userid", userId);
		sid = formatSid(valueOr(values, "sid", sid));
		signValid = valueOr(values, "signvalid", signValid);
		account = valueOr(values, "account", account);
		nickname = valueOr(values, "nickname", nickname);
		mobile = valueOr(values, "mobile", mobile);
		email = valueOr(values, "email", email);
		permission = valueOr(values, "permission", permission);
		flagGcx = valueOr(values, "flag_gcx", flagGcx);
		weituoUser = "1".equals(valueOr(values, "weituo", weituoUser ? "1" : "0"));
		try {
			gid = Integer.parseInt(valueOr(values, "gid", String.valueOf(gid)));
		} catch (NumberFormatException e) {
			gid = 0;
		}
		save();
		AuthListener[] listeners = copyAuthListeners();
		for (int i = 0; i < listeners.length; i++) {
			if (!TextUtils.equals(oldName, userName)) {
				listeners[i].onNameChanged(oldName, userName);
			}
			if (!TextUtils.equals(oldSid, sid)) {
				listeners[i].onSidChanged(oldSid, sid);
			}
		}
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] instanceof UserChangeListener) {
				((UserChangeListener) listeners[i]).onLogin(afterError);
			}
		}
	}

	private static String valueOr(HashMap values, String key, String fallback) {
		Object value = values != null ? values.get(key) : null;
		return value != null ? value.toString() : fallback;
	}

	/**
	 * Writes the user to the device and tells the user-info listeners.
	 */
	public void save() {
		store.edit().putString("username", userName).putString("password", password).putString("userid", userId)
				.putString("sid", sid).putString("signvalid", signValid).putInt("gid", gid).putString("account", account)
				.putString("nickname", nickname).putString("mobile", mobile).putString("mobile_sp", mobileSp)
				.putString("mobile_area", mobileArea).putString("email", email).putString("online", online)
				.putString("flag_gcx", flagGcx).putString("permission", permission).putString("third_account", thirdAccount)
				.putBoolean("weituo", weituoUser).commit();
		UserInfoListener[] listeners;
		synchronized (userInfoListeners) {
			listeners = (UserInfoListener[]) userInfoListeners.toArray(new UserInfoListener[userInfoListeners.size()]);
		}
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].onLoadUserInfoFinish();
		}
	}

	/**
	 * The app is closing: what is known of the user stays on the device.
	 */
	public void onExitApp() {
		save();
	}

	/**
	 * A listener that is not multiable replaces the one registered under its license.
	 */
	public void addListener(AuthListener listener) {
		if (listener == null) {
			return;
		}
		synchronized (authListeners) {
			if (!listener.isMultiable()) {
				for (int i = authListeners.size() - 1; i >= 0; i--) {
					AuthListener old = (AuthListener) authListeners.get(i);
					if (TextUtils.equals(old.getUserLicense(), listener.getUserLicense())) {
						authListeners.remove(i);
					}
				}
			}
			if (!authListeners.contains(listener)) {
				authListeners.add(listener);
			}
		}
	}

	public void removeListener(AuthListener listener) {
		synchronized (authListeners) {
			authListeners.remove(listener);
		}
	}

	public void addUserInfoListener(UserInfoListener listener) {
		synchronized (userInfoListeners) {
			if (listener != null && !userInfoListeners.contains(listener)) {
				userInfoListeners.add(listener);
			}
		}
	}

	public void removeUserInfoListener(UserInfoListener listener) {
		synchronized (userInfoListeners) {
			userInfoListeners.remove(listener);
		}
	}

	private AuthListener[] copyAuthListeners() {
		synchronized (authListeners) {
			return (AuthListener[]) authListeners.toArray(new AuthListener[authListeners.size()]);
		}
	}

	/**
	 * A user that has not signed in: none at all, or a temporary "mt_" one.
	 */
	public boolean isTemp() {
		return TextUtils.isEmpty(userName) || userName.startsWith(TEMP_PREFIX);
	}

	/**
	 * Signed in with a trade account.
	 */
	public boolean isWeituoUser() {
		return weituoUser;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getUserId() {
		return userId;
	}

	public String getSid() {
		return sid;
	}

	public String getSignValid() {
		return signValid;
	}

	public int getGid() {
		return gid;
	}

	/**
	 * The account the user signed in with.
	 */
	public String getAccount() {
		return account;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMobileSp(String mobileSp) {
		this.mobileSp = mobileSp;
	}

	public void setMobileArea(String mobileArea) {
		this.mobileArea = mobileArea;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	/**
	 * Whether the user has opened a stock account through the app; "0" is not.
	 */
	public String getGcxState() {
		return flagGcx != null ? flagGcx : "0";
	}

	public void setFlagGcx(String flagGcx) {
		this.flagGcx = flagGcx;
	}

	/**
	 * The user's permissions, as HexinUtils.isUserHasPermission reads them.
	 */
	public String getPermission() {
		return permission;
	}

	public void setThirdAccount(String thirdAccount) {
		this.thirdAccount = thirdAccount;
	}

	/**
	 * 1 when the user came through the newer third-party sign-in, which binds a third account;
	 * 0 otherwise.
	 */
	public int getThirdType() {
		return TextUtils.isEmpty(thirdAccount) ? 0 : 1;
	}
}
