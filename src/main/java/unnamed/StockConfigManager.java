/*
 * Holds per-yyb and per-stock support lists and a refresh interval parsed from a JSON config, and
 * answers membership checks against them. loadConfig reads the cached file and falls back to a
 * bundled asset when the file is absent or blank. It also starts a background fetch through
 * ConfigRequestTask when the cache is missing or a day old; that task calls parseConfig and
 * rewrites the cache. parseConfig sorts each list because the checks use binary search, and in
 * most checks an entry "all" matches any id.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client/Server sync config
 */
public class StockConfigManager {
    /**
     * List of yyb ids supporting new calculation logic
     */
    private String[] newCalYybList;
    /**
     * List of stock ids supporting new calculation logic
     */
    private String[] stockSupportList;
    /**
     * List of yyb ids supporting client/server sync
     */
    private String[] autoSyncList;
    /**
     * List of yyb ids supporting yingkui fenxi
     */
    private String[] ykfxSupportList;
    /**
     * isZhanghuSupported does not honour an "all" entry for this list.
     */
    private String[] zhanghuSupportList;
    /**
     * Minimum time between refresh requests, in milliseconds
     */
    private long refreshLockMillis = 0;
    /**
     * Check whether it is time to resubmit the given request
     */
    public boolean isRefreshDue(long currentTimeMillis, long lastRequestMillis) {
        // A refresh is due when there was no earlier request or the gap exceeds the lock, and a
        // zero lock means 3000 ms. Example: lock 0, last 10000 and now 12500 give a gap of 2500,
        // so it is not due; now 13500 is due.
        return lastRequestMillis <= 0 || (currentTimeMillis - lastRequestMillis) > (refreshLockMillis == 0 ? 3000 : refreshLockMillis);
    }
    public boolean isYkfxSupported() {
        boolean result = false;
        // Returns false when there is no current yyb, no list or no qsId; otherwise it looks for
        // "all" first, then the qsId.
        if (WeituoYybManager.getInstance().getCurrentYyb() != null) {
            String qsId = WeituoYybManager.getInstance().getCurrentYyb().qsId;
            if (ykfxSupportList != null && qsId != null) {
                if (Arrays.binarySearch(ykfxSupportList, "all") >= 0) {
                    result = true;
                } else if (Arrays.binarySearch(ykfxSupportList, qsId) >= 0) {
                    result = true;
                }
            }
        }
        return result;
    }
    public boolean isZhanghuSupported(String qsId) {
         // A plain binary search, which relies on parseConfig having sorted the list.
         return zhanghuSupportList != null && qsId != null && Arrays.binarySearch(zhanghuSupportList, qsId) >= 0;
    }
    /**
     * Check whether the current yyb supports new stock calc operations
     */
    public boolean isNewCalYybSupported() {
        boolean result = false;
        if (WeituoYybManager.getInstance().getCurrentYyb() != null) {
            String qsId = WeituoYybManager.getInstance().getCurrentYyb().qsId;
            // supportsNewCalYyb repeats these null checks and does the "all" and qsId lookup.
            if (newCalYybList != null && qsId != null && supportsNewCalYyb(qsId)) {
                result = true;
            }
        }
        return result;
    }
    /**
     * Return true if the given yyb supports new stock calc operations
     */
    public boolean supportsNewCalYyb(String qsId) {
        // Starts true and is set false when the list or id is null, or when neither "all" nor the
        // id is found.
        boolean result = true;
        if (newCalYybList == null || qsId == null) {
            result = false;
        } else if (Arrays.binarySearch(newCalYybList, "all") < 0
                && Arrays.binarySearch(newCalYybList, qsId) < 0) {
            result = false;
        }
        return result;
    }
    /**
     * Return true if the given stock supports new stock calc operations
     */
    public boolean supportsNewCalStock(String stockId) {
        // Same rule as supportsNewCalYyb, applied to the stock list.
        boolean result = true;
        if (stockSupportList == null || stockId == null) {
            result = false;
        } else if (Arrays.binarySearch(stockSupportList, "all") < 0
                && Arrays.binarySearch(stockSupportList, stockId) < 0) {
            result = false;
        }
        return result;
    }
    public boolean supportsAutoSync(String qsId) {
        // Same rule again, applied to the auto-sync yyb list that triggerSyncRequest consults.
        boolean result = true;
        if (autoSyncList == null || qsId == null) {
            result = false;
        } else if (Arrays.binarySearch(autoSyncList, "all") < 0
                && Arrays.binarySearch(autoSyncList, qsId) < 0) {
            result = false;
        }
        return result;
    }
    /**
     * Load yyb config from disk
     */
    public void loadConfig() {
        File f = new File(HexinApplication.getInstance().getCacheDir() + File.separator
                + "wtflag.txt");
        String content = HexinUtils.readStringCache(f);
        // The fetch runs in the background, so the parse below still uses the current content. The
        // fetched version takes effect only once ConfigRequestTask calls parseConfig.
        if(isConfigStale() || content == null) {
            requestConfigAsync();
        }
        // Blank cached content also falls back to the asset, but it triggers a fetch only when the
        // config is stale.
        if (content == null || content.trim().length() <= 0) {
            content = readAssetConfig();
        }
        if (content != null) {
            parseConfig(content);
        }
    }
    /**
     * Read broker config from the APK
     */
    private String readAssetConfig() {
        String path = "weituo" + File.separator + "wtflag.txt";
        return HexinUtils.readStringFromAssets(
                HexinApplication.getInstance().getAssets(), path);
    }
    /**
     * Package-private so ConfigRequestTask can call it. Every value is parsed into locals first
     * and assigned only once the whole document has parsed, so any JSON error keeps the previous
     * config and returns false. A missing key yields a null list, which makes that check return
     * false.
     */
    final boolean parseConfig(String content) {
        // Parse JSON content and update internal variables
        if (content != null) {
            try {
                JSONObject jsonObj = new JSONObject(content);
                String[] autoSyncListTmp = readStringArray(jsonObj, "autosyncsupportyyblist");
                if (autoSyncListTmp != null) {
                    Arrays.sort(autoSyncListTmp);
                }
                String[] newCalYybListTmp = readStringArray(jsonObj, "newcalsupportyyblist");
                if (newCalYybListTmp != null) {
                    Arrays.sort(newCalYybListTmp);
                }
                String[] newStkListTmp = readStringArray(jsonObj, "newcalsupportstocklist");
                if (newStkListTmp != null) {
                    Arrays.sort(newStkListTmp);
                }
                String[] ykfxListTmp = readStringArray(jsonObj, "ykfxsupportyyblist");
                if (ykfxListTmp != null) {
                    Arrays.sort(ykfxListTmp);
                }
                String[] zhanghuSupportQsListTmp = readStringArray(jsonObj, "zhanghufenxi_support_qs_list");
                if (zhanghuSupportQsListTmp != null) {
                    Arrays.sort(zhanghuSupportQsListTmp);
                }
                // Converts seconds to milliseconds, so 5 becomes 5000. A missing key gives 0,
                // which isRefreshDue treats as 3000 ms.
                long refreshLockMillisTmp = jsonObj.optLong("refreshlockseconds") * 1000;
                this.autoSyncList = autoSyncListTmp;
                this.newCalYybList = newCalYybListTmp;
                this.stockSupportList = newStkListTmp;
                this.ykfxSupportList = ykfxListTmp;
                this.refreshLockMillis = refreshLockMillisTmp;
                this.zhanghuSupportList = zhanghuSupportQsListTmp;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    /**
     * Returns null when the key is absent or is not an array. A JSONException from getString
     * propagates, and parseConfig then keeps the old config.
     */
    private String[] readStringArray(JSONObject rootObj, String key) throws JSONException {
        String[] result = null;
        if (rootObj != null && key != null) {
            JSONArray array = rootObj.optJSONArray(key);
            if (array != null) {
                int length = array.length();
                result = new String[length];
                for (int i = 0; i < length; i++) {
                    result[i] = array.getString(i);
                }
            }
        }
        return result;
    }
    private boolean isConfigStale() {
        // The config counts as stale once 24 * 3600 * 1000 = 86,400,000 ms have passed since the
        // last successful fetch.
        return System.currentTimeMillis() - PreferenceUtil.getLong(HexinApplication.getInstance(), "_sp_request_time", "sp_key_wtflag_requesttime") >= 24 * 3600 * 1000;
    }
    private void requestConfigAsync() {
        // Returns at once; the fetch and any parse happen on the pool thread.
        ThreadPool.getInstance().execute(new ConfigRequestTask(this));
    }

}
