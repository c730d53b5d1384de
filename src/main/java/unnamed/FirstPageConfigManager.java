/*
 * Loads the first-page configuration (a top entry plus middle and bottom lists) from a cache file
 * when one is readable, and from a URL otherwise. A cached copy is parsed and delivered at once.
 * If it is older than a day, a background request with no callback refreshes the file, so the new
 * data only appears on a later load. Network loads run through ConfigFetchRunnable, which calls
 * parseConfig and then saveConfigCache. The request time stored there drives the expiry check.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstPageConfigManager {
    private static FirstPageConfigManager instance = null;

    private FirstPageConfigManager() {
    }

    /**
     * Creates the single shared manager on the first call and returns that same object afterwards.
     */
    public static FirstPageConfigManager getInstance() {
        if (instance == null) {
            instance = new FirstPageConfigManager();
        }
        return instance;
    }

    /**
     * Cached data goes to the callback right away. The callback is handed to a network request
     * only when the cache file is missing or empty, or when its text is not JSON.
     */
    public void loadConfig(ConfigCallback featureInfoCallback) {
        if (!HexinApplication.getInstance().getCacheDir().exists()) {
            HexinApplication.getInstance().getCacheDir().mkdirs();
        }
        String readStringCache = HexinUtils.readStringCache(new File(HexinApplication.getInstance().getCacheDir().getAbsoluteFile() + File.separator + "firstpage" + File.separator + "mncgconfig.txt"));
        if (readStringCache == null || "".equals(readStringCache)) {
            requestConfig(featureInfoCallback);
            return;
        }
        try {
            parseConfig(new JSONObject(readStringCache), featureInfoCallback);
            // Expiry is checked only after a cache hit. Passing null here means the refreshed
            // config is saved, but the callback already served from the cache is not called again.
            if (isConfigExpired()) {
                requestConfig((ConfigCallback) null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            requestConfig(featureInfoCallback);
        }
    }

    // The cached config expires after one day, or when the clock was set back.
    private boolean isConfigExpired() {
        boolean isExpired;
        long currentTimeMillis = System.currentTimeMillis();
        long lastRequestTime = PreferenceUtil.getLong(HexinApplication.getInstance(), "_sp_request_time", "sp_key_monicgconfig_lastrequest");
        // 86400000 ms is 24 hours. A request saved at time T counts as expired from T + 86400000
        // onward, so 23 hours after T it is still fresh.
        if (currentTimeMillis - lastRequestTime >= 86400000) {
            isExpired = true;
        } else {
            isExpired = false;
        }
        if (isExpired || lastRequestTime > currentTimeMillis) {
            return true;
        }
        return false;
    }

    /**
     * Reads the URL from the mncg_config_dialog_url string resource and hands a
     * ConfigFetchRunnable to ThreadPool.
     */
    public void requestConfig(ConfigCallback featureInfoCallback) {
        String string = HexinApplication.getInstance().getResources().getString(R.string.mncg_config_dialog_url);
        ThreadPool.getInstance().execute(new ConfigFetchRunnable(this, string, featureInfoCallback));
    }

    /**
     * The JSON needs a "content" object holding a "top" object and "middle" and "bottom" arrays,
     * because getJSONObject and getJSONArray throw for a missing key. Any JSONException sends
     * three nulls to the callback and returns false. The method returns true only after all three
     * parts are delivered.
     */
    final boolean parseConfig(JSONObject jSONObject, ConfigCallback featureInfoCallback) {
        try {
            JSONObject content = jSONObject.getJSONObject("content");
            ConfigEntity parseTopItem = parseTopItem(content);
            ArrayList parseMiddleItems = parseMiddleItems(content);
            ArrayList parseBottomItems = parseBottomItems(content);
            if (featureInfoCallback != null) {
                featureInfoCallback.onConfigLoaded(parseTopItem, parseMiddleItems, parseBottomItems);
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            if (featureInfoCallback != null) {
                featureInfoCallback.onConfigLoaded((ConfigEntity) null, (ArrayList) null, (ArrayList) null);
            }
            return false;
        }
    }

    /**
     * "bottom" is an array of rows, each an array of item objects, and the result keeps that shape
     * as a list of lists. For example, [[a, b], [c]] yields two inner lists of sizes 2 and 1. An
     * empty array gives null, "hot" is not read, and optString turns missing keys into empty
     * strings.
     */
    private ArrayList parseBottomItems(JSONObject jSONObject) throws JSONException {
        JSONArray jSONArray = jSONObject.getJSONArray("bottom");
        if (jSONArray == null || jSONArray.length() == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONArray row = jSONArray.getJSONArray(i);
            ArrayList rowItems = new ArrayList();
            for (int j = 0; j < row.length(); j++) {
                JSONObject item = row.getJSONObject(j);
                ConfigEntity configEntity = new ConfigEntity(this);
                configEntity.configId = item.optString("id");
                configEntity.title = item.optString("title");
                configEntity.subtitle = item.optString("subtitle");
                configEntity.jumpUrl = item.optString("jumpurl");
                configEntity.needTitleBar = item.optString("needtitlebar");
                rowItems.add(configEntity);
            }
            arrayList.add(rowItems);
        }
        return arrayList;
    }

    /**
     * Builds a flat list with one entry per object in "middle", and reads "hot" as well. An empty
     * array gives null rather than an empty list.
     */
    private ArrayList parseMiddleItems(JSONObject jSONObject) throws JSONException {
        JSONArray jSONArray = jSONObject.getJSONArray("middle");
        if (jSONArray == null || jSONArray.length() == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            ConfigEntity configEntity = new ConfigEntity(this);
            JSONObject item = jSONArray.getJSONObject(i);
            configEntity.configId = item.optString("id");
            configEntity.title = item.optString("title");
            configEntity.subtitle = item.optString("subtitle");
            configEntity.hot = item.optString("hot");
            configEntity.jumpUrl = item.optString("jumpurl");
            configEntity.needTitleBar = item.optString("needtitlebar");
            arrayList.add(configEntity);
        }
        return arrayList;
    }

    /**
     * Reads the single "top" object into one entry without the "hot" field. Missing keys become
     * empty strings.
     */
    private ConfigEntity parseTopItem(JSONObject jSONObject) throws JSONException {
        JSONObject top = jSONObject.getJSONObject("top");
        if (top == null || "".equals(top)) {
            return null;
        }
        ConfigEntity configEntity = new ConfigEntity(this);
        configEntity.configId = top.optString("id");
        configEntity.title = top.optString("title");
        configEntity.subtitle = top.optString("subtitle");
        configEntity.jumpUrl = top.optString("jumpurl");
        configEntity.needTitleBar = top.optString("needtitlebar");
        return configEntity;
    }

    /**
     * Stores the current time as the last request time before writing the text, so isConfigExpired
     * measures from this save. The file path must stay the same as the one loadConfig reads.
     */
    void saveConfigCache(String str) {
        PreferenceUtil.putLong(HexinApplication.getInstance(), "_sp_request_time", "sp_key_monicgconfig_lastrequest", System.currentTimeMillis());
        HexinUtils.writeStringCache(new File(HexinApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator + "firstpage" + File.separator + "mncgconfig.txt"), str);
    }
}
