/*
 * Keeps the message center's per-tab timestamps and push id lists in an in-memory table, mirrored
 * to a private preferences file under keys prefixed by the current user name, or by "all" when no
 * user info is available. The single instance loads from that file on creation and again on user
 * name changes, because it registers itself as a listener with the user info. Pushed dialog
 * messages are posted to the main thread, where the "All" and "Single" JSON lines are parsed,
 * newer t1/t2 timestamps are stored, a sync is requested when Single carries data, and everything
 * is merged into the cache (larger timestamp wins, id lists are unioned). Callers then read unread
 * counts and tab flags from the cache and mark ids read, and each change is written back to the
 * file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心推送处理
 * 
 */
public class MessageCenterManager implements AuthListener {

	/**
	 * Frame id sent by requestSync; public and mutable, so changing it changes every later
	 * request.
	 */
	public static int frameId = 8889;
	public static int optionFlags = 0x30000;
	/**
	 * Sentinel compared against the stored local tab time in isTabUpdated; a match means no usable
	 * time was read.
	 */
	public static long invalidTime = -1L;
	private static MessageCenterManager instance;
	/**
	 * Keys tab1..tab3 hold numeric timestamps as strings, and plist and readed_plist hold
	 * comma-separated numeric ids; an empty string means none. parseServerMessages replaces the
	 * whole table instead of editing it.
	 */
	private Hashtable cache = null;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * cache must exist before loadFromPrefs runs, because loadFromPrefs returns early when cache
	 * is null.
	 */
	private MessageCenterManager() {
		cache = new Hashtable();
		loadFromPrefs();
	}

	/**
	 * 获取MessageCenterManager对象
	 * 
	 * @return
	 */
	public static MessageCenterManager getInstance() {
		if (instance == null) {
			// Assigned before syncUserInfo, which registers the static instance; reversing the two
			// calls would register null.
			instance = new MessageCenterManager();
			// 向UserInfo注册监听
			syncUserInfo();
		}
		return instance;
	}

	/**
	 * Tab ids are zero-based but cache keys are one-based, so id 1 reads "tab2" and compares it
	 * with the time stored under the _6 key. The result is true only when the server value is
	 * numeric and strictly greater, e.g. "1500" against 1400 is true and against 1500 is false;
	 * ids outside 0 to 2 keep invalidTime and return false.
	 */
	public boolean isTabUpdated(int id) {
		String ts = getValue("tab" + (id + 1));
		if (ts == null || "".equals(ts) || !HexinUtils.isDigital(ts)) {
			return false;
		}
		Long localts = invalidTime;
		switch (id) {
		case 0:
			localts = PreferenceUtil.getLong(HexinApplication.getInstance(), "sp_messagecenter_time",
					"sp_key_message_center_prefix_5");
			break;
		case 1:
			localts = PreferenceUtil.getLong(HexinApplication.getInstance(), "sp_messagecenter_time",
					"sp_key_message_center_prefix_6");
			break;
		case 2:
			localts = PreferenceUtil.getLong(HexinApplication.getInstance(), "sp_messagecenter_time",
					"sp_key_message_center_prefix_7");
			break;
		default:
			break;
		}

		// localts=invalidTime表示数据没读取到
		if (localts == invalidTime) {
			return false;
		} else {
			// The server value is parsed as an int and widened to long for the comparison.
			return Integer.valueOf(ts).intValue() > localts.longValue();
		}
	}

	/**
	 * Each clearKey call saves separately, so this writes the preferences file twice.
	 */
	public void clearPushIds() {
		clearKey("plist");
		clearKey("readed_plist");
	}

	/**
	 * Non-numeric ids and ids already in the read list are ignored; otherwise the id is appended
	 * and saved at once.
	 */
	public void markPushReaded(String id) {
		appendId(id, "readed_plist", true);
	}

	/**
	 * Counts plist ids missing from readed_plist, e.g. "3,5,8" with "5" gives 2. As a side effect,
	 * when tab 1 ("tab2") is not newer than the local time, plist is cleared and saved, and 0 is
	 * returned.
	 */
	public int getUnreadCount() {
		int count = countUnreadIds(getValue("plist"), getValue("readed_plist"));
		// tab2没有更新时清空消息
		if (!isTabUpdated(1)) {
			clearKey("plist");
			count = 0;
		}
		return count;
	}

	/**
	 * Stores an empty string instead of removing the key, so getValue returns "" rather than null
	 * and saveToPrefs writes an empty value.
	 */
	public void resetKey(String key) {
		if (cache != null) {
			cache.put(key, "");
		}
		logState("MODIFY");
		saveToPrefs();
	}

	private void clearKey(String key) {
		if (cache != null) {
			cache.put(key, "");
		}
		logState("MODIFY");
		saveToPrefs();
	}

	/**
	 * message√ 向UserInfo添加监听
	 * 
	 * @category 通过UserInfo监视用户名变更，从而正确维护所保存的Push id
	 */
	private static void syncUserInfo() {
		UserInfo2 mUserInfo = MiddlewareProxy.getUserInfo();
		if (mUserInfo != null) {
			mUserInfo.addListener(instance);
		}
	}

	private boolean isEmptyValue(String value) {
		return value == null || ("").equals(value);
	}

	/**
	 * message√ 从全局信息文件中读取当前用户保存的时间戳和Push id信息
	 */
	private void loadFromPrefs() {
		if (cache == null) {
			return;
		}
		SharedPreferences prefs = HexinApplication.getInstance().getSharedPreferences("msgcenter_info.dat", Context.MODE_PRIVATE);
		if (prefs == null) {
			return;
		}

		UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo != null) {
			String user = userInfo.getUserName();
			cache.put("tab1", prefs.getString(user + "tab1", ""));
			cache.put("tab2", prefs.getString(user + "tab2", ""));
			cache.put("tab3", prefs.getString(user + "tab3", ""));
			cache.put("plist", prefs.getString(user + "plist", ""));
			cache.put("readed_plist", prefs.getString(user + "readed_plist", ""));
		} else {
			cache.put("tab1", prefs.getString("alltab1", ""));
			cache.put("tab2", prefs.getString("alltab2", ""));
			cache.put("tab3", prefs.getString("alltab3", ""));
			cache.put("plist", prefs.getString("allplist", ""));
			cache.put("readed_plist", prefs.getString("allreaded_plist", ""));
		}
		logState("LOCAL");
	}

	/**
	 * Only DialogMessage content is handled, and null or empty content is dropped. The merge is
	 * posted to the main looper instead of running on the calling thread.
	 */
	public void onMessageReceived(ResponseData data) {
		if (data instanceof DialogMessage) {
			final String message = ((DialogMessage) data).getContent();
			if (message == null || "".equals(message)) {
				return;
			}
			mainHandler.post(new MergeTask(this, message));
		}
	}

	/**
	 * The message must be exactly two newline-separated lines, such as "All={...}\nSingle={...}";
	 * any other shape is ignored without changing anything.
	 */
	final void mergeServerMessage(String message) {
		String[] messages = message.split("\n");
		if (messages == null || messages.length != 2) {
			return;
		}
		parseServerMessages(messages);
	}

	/**
	 * Each line must split on "=" into exactly two parts, so a JSON body that itself contains "="
	 * makes that line be skipped. A part whose JSON fails to parse stays null and does not count.
	 */
	private void parseServerMessages(String[] messages) {
		Hashtable serverAll = null;
		Hashtable serverSingle = null;
		for (int i = 0; i < 2; ++i) {
			String[] types = messages[i].split("=");
			if (types == null || types.length != 2) {
				continue;
			}
			if ("All".equals(types[0])) {
				serverAll = parseJsonPayload(types[1]);
				continue;
			}
			if ("Single".equals(types[0])) {
				serverSingle = parseJsonPayload(types[1]);
				handleTimestamps(serverSingle);
			}
		}
		if (hasUpdates(serverSingle)) {
			requestSync();
		}
		// Single is the core and All the base, so timestamps take the larger value and ids are
		// unioned. The second merge uses the cache as base, which keeps the local readed_plist and
		// drops any read list sent by the server. If both parts are null, the cache object itself
		// comes back unchanged.
		Hashtable newServer = mergeTables(serverSingle, serverAll);
		cache = mergeTables(newServer, cache);
	}

	/**
	 * 时间戳入本地
	 * 
	 * @param ht
	 */
	private void handleTimestamps(Hashtable ht) {
		if (ht != null) {
			String t1 = (String) ht.get("t1");
			long ts = 0;
			if (!TextUtils.isEmpty(t1)) {
				ts = Long.parseLong(t1);
				if (ts > PreferenceUtil.getLong(HexinApplication.getInstance(), "_sp_update_frame_data", "sp_key_timestamp_gonggao")) {
					PreferenceUtil.putLong(HexinApplication.getInstance(), "_sp_update_frame_data", "sp_key_timestamp_gonggao", ts);
					this.saveFrameId(HexinApplication.getInstance(), 2212);
				}
			}
			String t2 = (String) ht.get("t2");
			if (!TextUtils.isEmpty(t2)) {
				ts = Long.parseLong(t2);
				if (ts > PreferenceUtil.getLong(HexinApplication.getInstance(), "_sp_update_frame_data", "sp_key_timestamp_yanbao")) {
					PreferenceUtil.putLong(HexinApplication.getInstance(), "_sp_update_frame_data", "sp_key_timestamp_yanbao", ts);
					this.saveFrameId(HexinApplication.getInstance(), 2646);
				}
			}
		}
	}

	/**
	 * The parameter shadows the static frameId field. Ids are appended with a "#" terminator and
	 * are never deduplicated, e.g. two t1 updates give "2212#2212#".
	 */
	public void saveFrameId(Context context, int frameId) {
		// 把frameId追加到共享参数中
		String frameidCollection = PreferenceUtil.getString(context, "_sp_update_frame_data", "sp_key_frameid_collection");
		if (frameidCollection == null) {
			frameidCollection = frameId + "#";
		} else {
			frameidCollection += frameId + "#";
		}
		PreferenceUtil.putString(context, "_sp_update_frame_data", "sp_key_frameid_collection", frameidCollection);
	}

	/**
	 * Only non-empty tab or plist values count; a Single part that carries only t1/t2 timestamps
	 * triggers no sync.
	 */
	private boolean hasUpdates(Hashtable serverSingle) {
		if (serverSingle == null) {
			return false;
		}
		return !isEmptyValue((String) serverSingle.get("tab1"))
				|| !isEmptyValue((String) serverSingle.get("tab2"))
				|| !isEmptyValue((String) serverSingle.get("tab3"))
				|| !isEmptyValue((String) serverSingle.get("plist"));
	}

	/**
	 * message√ 向服务器发送同步值请求
	 */
	private void requestSync() {
		// Sends an empty body using the current static frameId and optionFlags values.
		MiddlewareProxy.request(frameId, 65280, optionFlags, new byte[0],
				0, 0, true, true, true, 0);
	}

	/**
	 * optString returns "" for absent keys, so the four main keys are always present as strings.
	 * t1 and t2 are added only when "stock" is non-empty, and its text is parsed again whether it
	 * arrived as a nested object or as a string. Invalid JSON yields null, not an empty table.
	 */
	private Hashtable parseJsonPayload(String payload) {
		try {
			Hashtable data = new Hashtable();
			JSONObject jsonObject = new JSONObject(payload);
			data.put("tab1", jsonObject.optString("tab1"));
			data.put("tab2", jsonObject.optString("tab2"));
			data.put("tab3", jsonObject.optString("tab3"));
			data.put("plist", jsonObject.optString("plist"));
			// 消息中心的时间戳
			String stockStamp = jsonObject.optString("stock");
			if (!TextUtils.isEmpty(stockStamp)) {
				JSONObject timeStamp = new JSONObject(stockStamp);
				if (timeStamp != null) {
					data.put("t1", timeStamp.optString("t1"));
					data.put("t2", timeStamp.optString("t2"));
				}
			}
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * If one side is null, the other table is returned as the same object, not a copy, and if both
	 * are null the result is null. Otherwise, for example, tab1 "120" with "100" gives "120", and
	 * plist "3,1" with "2,3" gives "1,2,3".
	 */
	private Hashtable mergeTables(Hashtable core, Hashtable base) {
		Hashtable result = new Hashtable();
		if (core == null && base != null) {
			result = base;
		} else if (core != null && base == null) {
			result = core;
		} else if (core != null && base != null) {
			result.put("tab1", mergeTimestamp((String) core.get("tab1"), (String) base.get("tab1")));
			result.put("tab2", mergeTimestamp((String) core.get("tab2"), (String) base.get("tab2")));
			result.put("tab3", mergeTimestamp((String) core.get("tab3"), (String) base.get("tab3")));
			result.put("plist", mergeIds((String) core.get("plist"), (String) base.get("plist")));
			result.put("readed_plist", base.get("readed_plist") == null ? "" : (String) base.get("readed_plist"));
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * message√ 合并Push ID
	 */
	private String mergeIds(String v1, String v2) {
		// The TreeSet sorts ids numerically and drops duplicates. Non-numeric entries are logged
		// and left out, and with no valid ids the result is "".
		StringBuffer sb = new StringBuffer();
		sb.append("");
		TreeSet ts = new TreeSet();
		if (!isEmptyValue(v1)) {
			String[] list1 = v1.split(",");
			if (list1 != null) {
				addIntIds(ts, list1);
			}
		}
		if (!isEmptyValue(v2)) {
			String[] list2 = v2.split(",");
			if (list2 != null) {
				addIntIds(ts, list2);
			}
		}
		if (ts.size() == 0) {
			return sb.toString();
		}
		Iterator it = ts.iterator();
		boolean first = true;
		while (it.hasNext()) {
			Integer val = (Integer) it.next();
			if (first) {
				sb.append(val.intValue());
				first = false;
			} else {
				sb.append(",").append(val.intValue());
			}
		}
		return sb.toString();
	}

	/**
	 * message√ 计算未读消息数
	 * 
	 * @category 消息条数 - 已读条数
	 * @param allIds
	 *            所有消息ID
	 * @param readIds
	 *            已读消息ID
	 * @return
	 */
	private int countUnreadIds(String allIds, String readIds) {
		if (isEmptyValue(allIds)) {
			return 0;
		}
		if (isEmptyValue(readIds)) {
			String[] all = allIds.split(",");
			if (all == null || all.length == 0)
				return 0;
			else
				return all.length;
		}
		String[] all = allIds.split(",");
		String[] readed = readIds.split(",");
		int allIndex = 0;
		int unreadCount = 0;
		while (allIndex < all.length) {
			unreadCount++;
			for (int readedIndex = 0; readedIndex < readed.length; readedIndex++) {
				if (all[allIndex].equals(readed[readedIndex])) {
					unreadCount--;
					break;
				}
			}
			allIndex++;
		}
		return unreadCount;
	}

	/**
	 * message√ 将一个数组中可以转为Integer的字符串，插入目标集合
	 * 
	 * @param target
	 *            目标集合
	 * @param values
	 *            数组
	 */
	private void addIntIds(Set target, String[] values) {
		for (int index = 0; index < values.length; index++) {
			try {
				if (HexinUtils.isDigital(values[index]))
					target.add(Integer.valueOf(values[index]));
				else {
					Logger.error("MsgCenterPushManager", "InsertIntoPushIds_NoIntegerValue");
				}
			} catch (NumberFormatException e) {
				Logger.error("MsgCenterPushManager", "InsertIntoPushIds_NoIntegerValue");
			}
		}
	}

	/**
	 * message√ 比较两个时间戳的大小
	 * 
	 * @param t1
	 *            时间戳1
	 * @param t2
	 *            时间戳2
	 * @return 大者
	 */
	private String mergeTimestamp(String t1, String t2) {
		if (t1 != null && t2 != null) {
			return maxNumeric(t1, t2);
		}
		if (t1 == null) {
			return t2 != null ? t2 : "";
		} else if (t2 == null) {
			return t1 != null ? t1 : "";
		}
		return "";
	}

	/**
	 * message√ 比较两个时间戳的大小
	 * 
	 * @param t1
	 *            时间戳1
	 * @param t2
	 *            时间戳2
	 * @return 大者
	 */
	private String maxNumeric(String t1, String t2) {
		int n1 = -1;
		int n2 = -1;
		if (HexinUtils.isDigital(t1)) {
			n1 = Integer.valueOf(t1).intValue();
		}
		if (HexinUtils.isDigital(t2)) {
			n2 = Integer.valueOf(t2).intValue();
		}
		if (n1 != -1 && n2 != -1) {
			if (n1 > n2) {
				return String.valueOf(n1);
			}
			return String.valueOf(n2);
		}
		if (n1 != -1) {
			return String.valueOf(n1);
		}
		if (n2 != -1) {
			return String.valueOf(n2);
		}

		return "";
	}

	/**
	 * Returns null for a key that is absent, which callers treat the same as "".
	 */
	private String getValue(String key) {
		if (cache != null) {
			return (String) cache.get(key);
		}
		return null;
	}

	/**
	 * message√ id是否已经存在
	 */
	private boolean containsId(String id, String key) {
		if (id == null) {
			return false;
		}
		String ids = getValue(key);
		if (ids == null || "".equals(ids)) {
			return false;
		}
		String[] idlist = ids.split(",");
		if (idlist != null) {
			for (int i = 0; i < idlist.length; ++i) {
				if ((idlist[i] != null) && (idlist[i].equals(id))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 保存到到本地文件
	 */
	final void saveToPrefs() {
		if (cache == null) {
			return;
		}
		SharedPreferences prefs = HexinApplication.getInstance().getSharedPreferences("msgcenter_info.dat", Context.MODE_PRIVATE);
		if (prefs == null) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo != null) {
			editor.putString(userInfo.getUserName() + "tab1", ((cache.get("tab1") != null) ? (String) cache.get("tab1") : ""));
			editor.putString(userInfo.getUserName() + "tab2", ((cache.get("tab2") != null) ? (String) cache.get("tab2") : ""));
			editor.putString(userInfo.getUserName() + "tab3", ((cache.get("tab3") != null) ? (String) cache.get("tab3") : ""));
			editor.putString(userInfo.getUserName() + "plist", ((cache.get("plist") != null) ? (String) cache.get("plist") : ""));
			editor.putString(userInfo.getUserName() + "readed_plist",
					((cache.get("readed_plist") != null) ? (String) cache.get("readed_plist") : ""));
		} else {
			editor.putString("alltab1", ((cache.get("tab1") != null) ? (String) cache.get("tab1") : ""));
			editor.putString("alltab2", ((cache.get("tab2") != null) ? (String) cache.get("tab2") : ""));
			editor.putString("alltab3", ((cache.get("tab3") != null) ? (String) cache.get("tab3") : ""));
			editor.putString("allplist", ((cache.get("plist") != null) ? (String) cache.get("plist") : ""));
			editor.putString("allreaded_plist",
					((cache.get("readed_plist") != null) ? (String) cache.get("readed_plist") : ""));
		}
		editor.commit();
	}

	/**
	 * Does nothing unless debug logging is on.
	 */
	final void logState(String state) {
		if (!Logger.isDebug() || cache == null) {
			return;
		}
		Logger.debug("MsgCenterPushManager", state + "_tab1=" + (String) cache.get("tab1"));
		Logger.debug("MsgCenterPushManager", state + "_tab2=" + (String) cache.get("tab2"));
		Logger.debug("MsgCenterPushManager", state + "_tab3=" + (String) cache.get("tab3"));
		Logger.debug("MsgCenterPushManager", state + "_plist=" + (String) cache.get("plist"));
		Logger.debug("MsgCenterPushManager", state + "_readed_plist=" + (String) cache.get("readed_plist"));
	}

	/**
	 * 准备新的id字符串
	 */
	private void appendId(String id, String key, boolean saveToFile) {
		if ((!(HexinUtils.isDigital(id))) || (containsId(id, key))) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		if (cache == null) {
			return;
		}
		String ids = (String) cache.get(key);
		if (ids == null || "".equals(ids)) {
			sb.append(id);
		} else {
			sb.append(ids).append(",").append(id);
		}
		cache.put(key, sb.toString());
		logState("MODIFY");
		if (saveToFile) {
			saveToPrefs();
		}
	}

	@Override
	public void onSidChanged(String oldsid, String newsid) {

	}

	/**
	 * 用户名变更时重新读取本地信息
	 */
	@Override
	public void onNameChanged(String oldname, String newname) {
		loadFromPrefs();
	}

	@Override
	public String getUserLicense() {
		return "MsgCenterPushManager";
	}

	@Override
	public boolean isMultiable() {
		return false;
	}
}
