/*
 * Process-wide singleton that holds a list of ZXMode entries and a version number, saved as JSON
 * in a per-user "zx.dat" file in the app files directory. load reads the file and parseData
 * decodes it. The decoded list is applied by an ApplyTask posted to a static Handler, so items
 * change only when that Handler's looper runs the task. Changes made through addItem or removeItem
 * stay in memory until incrementVersionAndSave raises the version. saveInBackground then writes a
 * snapshot on the ThreadPool via SaveTask and serialize.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.evtanix.android.component.model.ZXMode;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯条目缓存
 * 
 */
public class ZxManager implements AuthListener {
	// 单例实例
	private static ZxManager instance = null;
	/**
	 * Created with the looper of the thread that first initializes this class; every ApplyTask
	 * runs there.
	 */
	private static Handler handler = new Handler();

	/**
	 * A shared list changed in place by setData, addItem and removeItem; getItems hands out this
	 * same list.
	 */
	private ArrayList items = new ArrayList();

	// 版本号
	private double version = 1.0f;

	/**
	 * The listener is registered only on the first call, and only if user info exists at that
	 * moment.
	 */
	public synchronized static ZxManager getInstance() {

		if (instance == null) {

			instance = new ZxManager();

			final UserInfo2 naUserInfo = MiddlewareProxy.getUserInfo();

			if (naUserInfo != null) {
				naUserInfo.addListener(instance);
			}

		}

		return instance;
	}

	@Override
	public void onNameChanged(String oldName, String newName) {
		if (oldName == null || oldName.equals(newName)) {
			return;
		}
	}

	@Override
	public void onSidChanged(String arg0, String arg1) {
	}

	@Override
	public String getUserLicense() {
		return "ZXManager";
	}

	@Override
	public boolean isMultiable() {
		return false;
	}

	/**
	 * 前置用户号到字符串上。
	 * 
	 * @param fileName
	 * @return
	 */
	public String prefixWithUserId(String fileName) {
		// Gives each user a separate cache file, e.g. user id " 123 " and "zx.dat" give
		// "123_zx.dat"; with no user info or user id the bare name is used.
		UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo != null && userInfo.getUserId() != null) {
			// 注意trim()，去掉用户号两端的空格
			return userInfo.getUserId().trim() + "_" + fileName;
		}

		return fileName;
	}

	/**
	 * 返回缓存的文件，如果不存在则返回空。
	 * 
	 * @param fileName
	 * @return
	 */
	public File getCacheFile(String fileName) {
		File cacheFile = new File(HexinApplication.getInstance().getFilesDir(), fileName);

		// Gives null for a missing file, so load can tell that nothing has been saved yet.
		if (!cacheFile.exists()) {
			cacheFile = null;
		}

		return cacheFile;
	}

	/**
	 * 提供缓存的条目数据。
	 * 
	 * @return
	 */
	public ArrayList getItems() {
		return items;
	}

	/**
	 * Saves data to a cache file, in a background thread.
	 * 
	 * @see SaveTask
	 */
	public void saveInBackground() {

		// 先创建一份数据的空间副本
		ArrayList data = new ArrayList();
		// The copy gives SaveTask a fixed snapshot to serialize even if items changes while it
		// runs.
		data.addAll(items);

		// 提交到线程池
		ThreadPool.getInstance().execute(new SaveTask(this, version, data));
	}

	/**
	 * 加载数据（在缓存中）
	 * 
	 * @return true数据加载成功。
	 */
	public synchronized boolean load() {

		boolean ret = false;

		// With no file, items are cleared at once and false is returned. Otherwise true is
		// returned even if parsing fails, and the parsed list arrives later via ApplyTask.
		File cacheFile = getCacheFile(prefixWithUserId("zx.dat"));

		if (cacheFile == null) {

			items.clear();

		} else {

			// 从硬盘加载缓存数据
			String dat = HexinUtils.readStringCache(cacheFile);

			// 加载数据
			parseData(dat);

			ret = true;

		}

		return ret;

	}

	/**
	 * 设置数据源和版本号。
	 * 
	 * @param newData
	 * @param newVersion
	 */
	public void setData(ArrayList newData, double newVersion) {
		// Fills the existing list instead of replacing it, so a list obtained from getItems shows
		// the new contents.
		this.items.clear();
		this.items.addAll(newData);
		this.version = newVersion;
	}

	/**
	 * 判断条目内容是否包含指定stkcode
	 * 
	 * @param stkcode
	 * @return true包含，否则不包含。
	 */
	public boolean containsItem(String stkcode) {

		// An entry matches when its actionKey equals the code exactly or its newsUrl contains it.
		// For example, "X1" matches a newsUrl of "q=X1&t=2".
		if (TextUtils.isEmpty(stkcode)) {
			return false;
		}

		final int count = items.size();

		for (int i = 0; i < count; ++i) {

			String houColumn = ((ZXMode) items.get(i)).getNewsUrl();
			String preColumn = ((ZXMode) items.get(i)).getActionKey();

			if (preColumn != null && preColumn.equals(stkcode)) {
				return true;
			}

			// 包含
			if (houColumn != null && houColumn.contains(stkcode)) {
				return true;
			}

		}

		return false;
	}

	/**
	 * 在开头插入一条内容。
	 * 
	 * @param leftText
	 *            左侧文本。
	 * @param code
	 *            股票代码。
	 * @param actionKey
	 *            action键。
	 */
	public void addItem(String leftText, String code, String actionKey) {
		// Inserts at index 0, shifting existing entries down, with no duplicate check.
		items.add(0, new ZXMode(code, leftText, actionKey));
	}

	/**
	 * 删除第一条匹配指定stkcode的内容。
	 * 
	 * @param stkcode
	 */
	public void removeItem(String stkcode) {

		final int count = items.size();
		
		String preColumn;
		String houColumn;

		// Uses the same match as containsItem and stops after the first removal, which also keeps
		// the loop from reading past the shortened list.
		for (int i = 0; i < count; ++i) {

			preColumn = ((ZXMode) items.get(i)).getActionKey();
			houColumn = ((ZXMode) items.get(i)).getNewsUrl();

			// 针对股票代码
			if (preColumn.equals(stkcode)
				|| houColumn.contains(stkcode)) {
				items.remove(i);
				break;
			}
		}
	}

	/**
	 * 版本+，会触发后台保存，请注意这条规则。
	 */
	public void incrementVersionAndSave() {
		// 0.1f is widened to double and adds about 0.10000000149, so 1.0 becomes about
		// 1.10000000149 rather than exactly 1.1.
		this.version += 0.1f;
		saveInBackground();
	}

	/**
	 * 提取数据。
	 * 
	 * @param data
	 *            数据字符串
	 */
	public void parseData(String data) {

		// 如果数据是空，只要把本地数据清空即可。
		if (data == null) {

			items.clear();

		} else {

			try {

				// 解析数据
				JSONObject root = new JSONObject(data);
				// A missing itemData array or version throws JSONException, which is printed, and
				// items are left unchanged.
				JSONArray itemData = root.getJSONArray("itemData");

				ArrayList newItems = new ArrayList();

				double newVersion = root.getDouble("version");

				for (int i = 0; i < itemData.length(); ++i) {

					JSONObject itemJO = new JSONObject();

					ZXMode aItem = new ZXMode();

					Object oa = itemData.get(i);
					// Array entries that are not objects are skipped, and missing fields become
					// empty strings through optString.
					if (oa instanceof JSONObject) {

						itemJO = (JSONObject) oa;

						String mode = itemJO.optString("newsTitle");
						String desc = itemJO.optString("newsUrl");
						String newtime = itemJO.optString("actionKey");

						aItem.setNewsTitle(mode);
						aItem.setNewsUrl(desc);
						aItem.setActionKey(newtime);

						newItems.add(aItem);

					}

				}

				// 应用获取的数据到本地缓存上。
				handler.post(new ApplyTask(this, newItems, newVersion));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 序列化数据。
	 * 
	 * @param v
	 * @return
	 * @see SaveTask
	 */
	String serialize(double v, ArrayList data) {
		// 无数据，直接返回空字符串
		String retStr = "";
		// Null or empty data gives an empty string, so saving an empty list writes empty text.
		if (data == null || data.size() == 0) {
			return retStr;
		}

		JSONObject dat = new JSONObject();
		JSONArray jArray = new JSONArray();
		try {

			dat.put("version", v);

			for (int i = 0; i < data.size(); ++i) {

				JSONObject jo = ((ZXMode) data.get(i)).toJSONObject();
				// Entries whose toJSONObject returns null are left out of the array.
				if (jo != null) {
					jArray.put(jo);
				}

			}

			dat.putOpt("itemData", jArray);
			retStr = dat.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retStr;

	}

}
