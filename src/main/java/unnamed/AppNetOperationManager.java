/*
 * Runs the post-login work for the current user through one shared singleton that listens for user
 * and auth events. onLogin posts a UI refresh to the UI handler, builds login params for
 * UiManager, loads per-user caches, schedules delayed tasks on one static Timer, and then reports
 * VIP state. Account details come from a per-user cache parsed by AccountQueryResponseTask on the
 * thread pool, or else from a query_account request. userChanged (written by onNameChanged) and
 * authValid (written by loadTechSyncCache) are fields read later in loadUserData, so the order of
 * steps there matters.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.evtanix.android.component.ad.HXCommonEntryConfig;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.JumpFromOtherAppReceiver;
import com.evtanix.plat.android.TabActivity;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.config.UninstallConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import com.evtanix.plat.android.R;

public class AppNetOperationManager implements AuthListener, UserChangeListener {
	/**
	 * Created eagerly, so getInstance never returns null and unregisterUserListener can use the
	 * static field directly.
	 */
	private static AppNetOperationManager instance = new AppNetOperationManager();
	/**
	 * A single Timer thread runs both delayed tasks, the 5-second user info request and the
	 * 70-second self-code sync.
	 */
	private static final Timer timer = new Timer("timer_AppNetOperationManager");

	/**
	 * Only onNameChanged writes it; loadUserData reads it to force a self-code sync after a user
	 * switch.
	 */
	private boolean userChanged = false;
	/**
	 * Written by loadTechSyncCache; handleAfterPassportUpdate clears the tech cache while it is
	 * false, so loadTechSyncCache must run first.
	 */
	private boolean authValid = false;

	/**
	 * Accessed under this object's monitor in setVipListener and notifyVipState.
	 */
	private VipStateListener vipListener;

	private AppNetOperationManager() {
	}

	public static AppNetOperationManager getInstance() {
		return instance;
	}

	/**
	 * 注册用户监听
	 */
	public void registerUserListener() {
		// With no user object yet, the call registers nothing.
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		if (user != null) {
			user.addListener(this);
		}
	}

	/**
	 * 反注册用户监听
	 */
	public static void unregisterUserListener() {
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		if (user != null) {
			user.removeListener(instance);
		}
	}

	/**
	 * Appends name/value pairs to the log_key resource text, e.g. user "a b", password "x", sid
	 * "s" and no signvalid gives log_key + "uname=a+b&passwd=x&sid=s".
	 */
	public void sendLoginParams() {
		String log_key = HexinApplication.getInstance().getResources()
				.getString(R.string.log_key);
		StringBuffer sb = new StringBuffer(log_key);
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		String uname = user == null ? null : user.getUserName();
		String passwd = user == null ? null : user.getPassword();
		// Nothing is sent unless both name and password are non-null; empty values pass this check
		// and are skipped below.
		if (uname != null && passwd != null) {
			String qpass = user == null ? null : user.getSignValid();
			String passkey = user == null ? null : user.getSid();
			if (uname != null && !"".equals(uname)) {
				// Stays empty if encoding throws, and then "uname=&" is still appended.
				String username = "";
				try {
					username = URLEncoder.encode(uname, "GBK");

				} catch (UnsupportedEncodingException ex) {
					// 不会出现
				}
				sb.append("uname").append("=").append(username).append("&");
			}
			if (passwd != null && !"".equals(passwd)) {
				sb.append("passwd").append("=").append(passwd).append("&");
			}
			if (qpass != null && !"".equals(qpass)) {
				sb.append("signvalid").append("=").append(qpass).append("&");
			}
			if (passkey != null && !"".equals(passkey)) {
				// sid is the last pair and takes no trailing '&'; without a sid the string ends in
				// '&'.
				sb.append("sid").append("=").append(passkey);
			}
			String jslog = sb.toString();
			UiManager manager = MiddlewareProxy.getUiManager();
			if (manager != null)
				manager.setLoginParams(jslog);
		}
	}

	@Override
	public String getUserLicense() {
		return "AppNetOperationManager";
	}

	@Override
	public boolean isMultiable() {
		return false;
	}

	@Override
	public void onNameChanged(String oldName, String newName) {
		// A null on either side or an unchanged name counts as no switch; on a switch, default
		// tech data reloads only when the old name lacks the "mt_" prefix.
		if (oldName == null || newName == null || oldName.equals(newName)) {
			userChanged = false;
		} else {
			userChanged = true;
			if (!oldName.startsWith("mt_")) {
				TechDataManager.getInstance().loadDefault();
			}
		}
	}

	@Override
	public void onSidChanged(String oldPassport, String newPassport) {

	}

	public static void logout() {
		unregisterUserListener();
	}

	@Override
	public void onLogin(boolean isAfterErrorOccour) {
		refreshUiAfterLogin();
		sendLoginParams();
		loadUserData(isAfterErrorOccour);
		notifyVipState();
	}

	private void notifyVipState() {
		// Reports 1 for a VIP sid and 2 otherwise, including when there is no user; nothing
		// happens without a listener.
		synchronized (this) {
			if (vipListener != null) {
				UserInfo2 info = MiddlewareProxy.getUserInfo();
				if (info != null && HexinUtils.isUserVIP(info.getSid())) {
					// 如果是vip用户
					vipListener.notifyVipState(1);
				} else {
					vipListener.notifyVipState(2);
				}
			}
		}
	}

	/**
	 * 刷新UI
	 */
	private void refreshUiAfterLogin() {
		UiManager ui = MiddlewareProxy.getUiManager();
		// Without a UI handler, checkForeground never runs, so its ad request is skipped too.
		if (ui != null && ui.getHandler() != null) {
			ui.getHandler().post(new ForegroundRefreshTask(this, ui));
		}
	}

	/**
	 * Cycles the current page through onBackground/onForeground only when all four conditions
	 * hold: not restoring, connection state 2, page id known to the node manager, and no pending
	 * jump. The ad request at the end runs even when ui or nm is null.
	 */
	void checkForeground(UiManager ui) {
		NodeManager nm = MiddlewareProxy.getNodeManager();
		if (ui != null && nm != null) {
			PageController dj = ui.getCurrentPage();
			boolean inPushPage = (dj != null && nm.containsPage(dj.getPageId()));

			CommunicationService cs = CommunicationService.getInstance();
			boolean inCommunication = (cs != null && cs.getConnectionState() == 2);

			boolean inReceivedPush = true;
			Activity tab = ui.getActivity();
			// Activities other than Hexin leave inReceivedPush true.
			if (tab instanceof Hexin) {
				inReceivedPush = !((Hexin) tab).isRestoring();
			}

			boolean jump = (PendingJumpHolder.jumpParams != null || JumpFromOtherAppReceiver.jumpAction != null);

			if (inReceivedPush && inCommunication && inPushPage && !jump) {
				dj.onBackground();
				dj.onForeground();
				ListNode node = dj.getListNode();
				if (node != null && node.isTabNode() && ui.getActivity() instanceof TabActivity) {
					((TabActivity) ui.getActivity()).getSlideDrawer().onForeground();
				}
			}

		}
		AdControlManager.getInstance().requestData();
	}

	/**
	 * 申请用户账户校验
	 */
	final void requestAccountVerify() {
		UiManager ui = MiddlewareProxy.getUiManager();
		// Falls back to the application context when there is no UI, so the preference lookup
		// still has a context.
		Context activity = ui != null ? ui.getActivity() : HexinApplication.getInstance();
		UserInfo2 info = MiddlewareProxy.getUserInfo();
		boolean isWeituo = (info == null || !info.isWeituoUser()) ? false : true;
		// 非委托账号才进行请求
		if (!isWeituo && info != null) {
			RequestCallback requestCallback = new RequestCallback();
			if (!PreferenceUtil.getBoolean(activity,
					"simple_database", info.getUserName(), false)) {
				try {
					int isn = InstanceIdManager.allocateInstanceId(requestCallback);
					requestCallback.setInstanceId(isn);
					String text = buildVerifyRequest(info.getUserName());
					Logger.log("AppNetOperationManager", "requestText=" + text);
					MiddlewareProxy.request(4210, 1101, isn,
							text, true, true);
				} catch (QueueFullException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Example: name " abc " gives
	 * "host=auth\r\nurl=verify?reqtype=query_account&fieldid=109&notcheck=1&account=abc&mode=2".
	 * If encoding fails, the name is used as passed, untrimmed.
	 */
	private String buildVerifyRequest(String uname) {
		StringBuilder text = new StringBuilder();
		try {
			uname = URLEncoder.encode(uname.trim(), "GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		text.append("host=auth").append("\r\n");
		text.append("url=").append("verify?reqtype=query_account&fieldid=109&notcheck=1&account=").append(uname)
				.append("&mode=2");
		return text.toString();
	}

	private void loadUserData(boolean reloadPage) {
		HexinApplication app = HexinApplication.getInstance();
		// reloadPage is onLogin's isAfterErrorOccour; only a normal login switches to the pending
		// tab.
		if (!reloadPage) {
			TradeModeSwitcher.getInstance().switchToPendingTab(true, true);
		}
		// Read before any work, so the 24-hour check below compares against the earlier sync time.
		long lastTime = app.getLastSyncTime();
		if (!MiddlewareProxy.isUserInfoTemp()) {
			// Temporary users get no delayed user-info request.
			timer.schedule(new UserInfoRequestTask(this), 5000);
		}

		String uid = MiddlewareProxy.getUserId();
		if (!"".equals(uid) && !TextUtils.isEmpty(uid)) {
			UserCacheManager.getInstance().loadUser(uid);
			HexinApplication.getInstance().setUserId(uid);
			loadMobileData(uid);
			BindingAccountManager.getInstance().loadBindingInfo(uid);
		}

		long curTime = System.currentTimeMillis();
		long lastSyncTime = PreferenceUtil.getLong(app,
				"_sp_syn_time_after_auth_success", "syn_selfstock_time");
		if (curTime - lastSyncTime >= 10 * 60 * 1000) {// 距上次同步操作已超过10分钟
		}

		// saveTechSyncCache runs before loadTechSyncCache, which sets authValid for
		// handleAfterPassportUpdate two steps later.
		saveTechSyncCache();
		loadTechSyncCache();
		ZxManager.getInstance().load();
		handleAfterPassportUpdate(app);

		// 0 means the last sync was under 24 hours ago, e.g. 23 h gives 0 and 25 h gives 1; a user
		// switch schedules the sync regardless of both this value and temp status.
		int isShowSelfStock = curTime - lastTime < 24 * 60 * 60 * 1000 ? 0
				: 1;
		if (userChanged || (isShowSelfStock != 0 && !MiddlewareProxy.isUserInfoTemp())) {
			scheduleSelfCodeSync(curTime);
		}
		// For a temporary user, a stored sync number is applied once and then cleared to "", so
		// the next login does not reuse it.
		if (MiddlewareProxy.isUserInfoTemp()) {
			String pc_cic = PreferenceUtil.getString(app, "_sp_pass_temp",
					"pc_sychno");
			if (pc_cic != null && !pc_cic.equals("")) {
				TempPassportManager.getInstance().applySyncNumber(pc_cic);
			}
			PreferenceUtil.putString(app, "_sp_pass_temp", "pc_sychno", "");
		}
		flushDataCache();
		updateUninstallConfig(HexinApplication.getInstance());
		HXCommonEntryConfig.getInstance().requestConfigData();
		DxjlDataManager.getInstance().refreshWithSelfStocks();
		RuntimeDataManager runtimedatamanager = MiddlewareProxy
				.getmRuntimeDataManager();
		if (runtimedatamanager != null) {
			runtimedatamanager.updateUserData(null);
		}
		// Runs at once, separate from the SelfCodeSyncTask scheduled above.
		StockSyncManager.getInstance().sync();
	}

	private void flushDataCache() {
		HangQingBannerManager.getInstance().requestBanners();
	}

	/**
	 * Passes the current user id and the techsync_cache_new.dat name to deleteOtherCaches; a
	 * missing or blank id skips the call.
	 */
	private void saveTechSyncCache() {
		UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo != null && userInfo.getUserId() != null
				&& !"".equals(userInfo.getUserId().trim())) {
			TechDataManager.getInstance().deleteOtherCaches(userInfo.getUserId(),
					"techsync_cache_new.dat");
		}
	}

	private void loadTechSyncCache() {
		UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo != null && userInfo.getUserId() != null
				&& !"".equals(userInfo.getUserId().trim())) {
			TechDataManager manager = TechDataManager.getInstance();
			String uid = userInfo.getUserId();
			// loadUserTech's result feeds both loadVersion and authValid; without a user id,
			// authValid keeps its previous value.
			boolean isInit = manager.loadUserTech(uid);
			manager.retainUserTech(uid);
			manager.loadVersion(uid, isInit);
			authValid = isInit;
		}
	}

	/**
	 * Returns early with no runtime data manager, no user id or a temporary user. Otherwise bit 2
	 * of the flags, or authValid false, triggers a tech sync, and bit 4 a view update. E.g. flag 6
	 * does both, and flag 4 only the update unless authValid is false.
	 */
	private void handleAfterPassportUpdate(Context context) {
		Logger.debug("AppNetOperationManager",
				"AppNetOperationManager_handleRequestAfterUpdatePassport:info=1");

		if (MiddlewareProxy.getmRuntimeDataManager() == null) {
			return;
		}
		UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo == null || userInfo.getUserId() == null
				|| "".equals(userInfo.getUserId().trim())
				|| MiddlewareProxy.isUserInfoTemp()) {
			return;
		}
		int flag = MiddlewareProxy.getmRuntimeDataManager().getChangeFlags(context);
		Logger.debug("AppNetOperationManager",
				"AppNetOperationManager_handleRequestAfterUpdatePassport:info=2,flag="
						+ flag);

		if ((flag & 2) == 2 || !authValid) {
			clearTechCache();
			Logger.debug("AppNetOperationManager",
					"AppNetOperationManager_handleRequestAfterUpdatePassport:info=3");
		}
		if ((flag & 4) == 4) {
			WeituoYybManager.getInstance().notifyViewUpdate(true);
			Logger.debug("AppNetOperationManager",
					"AppNetOperationManager_handleRequestAfterUpdatePassport:info=4");
		}
	}

	/**
	 * initThirdUserInfo runs in both cases; cached bytes for this uid are parsed on the pool,
	 * otherwise a fresh query is sent.
	 */
	private void loadMobileData(String uid) {
		byte[] cache = null;
		if (MiddlewareProxy.getMobileDataCache() != null) {
			cache = MiddlewareProxy.getMobileDataCache().getCachedData(uid);
		}
		Logger.info("AM_LOGIN", "getUserInfo");

		MiddlewareProxy.initThirdUserInfo();

		if (cache == null) {
			requestAccountVerify();
		} else {
			handleAccountResponse(cache);
		}
	}

	private void updateUninstallConfig(Context context) {
		if (context != null) {
			String query = buildUninstallQuery();
			if (query != null) {
				UninstallConfig.saveQuery(context, query);
			}
		}
	}

	/**
	 * Produces
	 * "?uid=…&uname=…&appVersion=…&innerVersion=…&platform=gphone&channel=…&mobleModel=…&apiVersion=N"
	 * with UTF-8 encoded values. Any exception, such as a null uname or channel reaching
	 * URLEncoder.encode, yields null, so nothing is saved.
	 */
	private String buildUninstallQuery() {
		String query = null;
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		Context context = HexinApplication.getInstance();
		if (user != null && context != null) {
			// A missing id becomes an empty value instead of failing the encode.
			String uid = user.getUserId() == null ? "" : user.getUserId().trim();
			String uname = user.getUserName();
			try {
				String appVer = context.getPackageManager()
						.getPackageInfo(context.getPackageName(),
								0).versionName;
				String innerVer = "GN037.08.160.1.32";
				String channel = new PreferenceStore(context).getString("sourceid");
				String mobileModel = Build.MODEL;
				int apiLevel = Build.VERSION.SDK_INT;
				StringBuffer buffer = new StringBuffer();
				buffer.append("?uid=").append(URLEncoder.encode(uid, "utf-8"));
				buffer.append("&uname=").append(
						URLEncoder.encode(uname, "utf-8"));
				buffer.append("&appVersion=").append(
						URLEncoder.encode(appVer, "utf-8"));
				buffer.append("&innerVersion=").append(
						URLEncoder.encode(innerVer, "utf-8"));
				buffer.append("&platform=").append("gphone");
				buffer.append("&channel=").append(
						URLEncoder.encode(channel, "utf-8"));
				buffer.append("&mobleModel=").append(
						URLEncoder.encode(mobileModel, "utf-8"));
				buffer.append("&apiVersion=").append(apiLevel);
				query = buffer.toString();
				return query;
			} catch (PackageManager.NameNotFoundException exception) {
				exception.printStackTrace();
			} catch (Exception e) {

			}
		}
		return null;
	}

	private void handleAccountResponse(byte[] content) {
		// Both the parse and any re-request it triggers run on a pool thread, not the caller's.
		ThreadPool.getInstance().execute(new AccountQueryResponseTask(this, content));
	}

	private void scheduleSelfCodeSync(long curTime) {
		// Fires once, 70 seconds later, on the shared timer.
		timer.schedule(new SelfCodeSyncTask(this), 70000);
	}

	private void clearTechCache() {
		TechDataManager.getInstance().syncTech();
	}

	/**
	 * Reports the state at once only while the push session is ready; otherwise the next report
	 * comes from onLogin. A null listener stops reports.
	 */
	public synchronized void setVipListener(VipStateListener vipListener) {
		this.vipListener = vipListener;
		CommunicationService cs = CommunicationService.getInstance();
		if (cs != null) {
			PushSession ps = cs.getPushSession();
			if (ps != null && ps.isReady()) {
				notifyVipState();
			}
		}
	}

}
