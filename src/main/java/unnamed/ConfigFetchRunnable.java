/*
 * Fetches the config JSON from a URL and passes it to FirstPageConfigManager.parseConfig, which
 * parses it and delivers it to the callback. The raw text is written to the cache only after a
 * successful parse. A null or empty response, or text that is not a JSON object, reaches the
 * callback as three nulls.
 */
package unnamed;

import com.evtanix.util.HexinUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class ConfigFetchRunnable implements Runnable {
    final FirstPageConfigManager manager;
    final ConfigCallback callback;
    final String url;

    ConfigFetchRunnable(FirstPageConfigManager firstPageConfigManager, String requestUrl, ConfigCallback featureInfoCallback) {
        this.manager = firstPageConfigManager;
        this.url = requestUrl;
        this.callback = featureInfoCallback;
    }

    public void run() {
        String responseText = HexinUtils.requestJsonString(this.url);
        if (responseText != null && !"".equals(responseText)) {
            try {
                JSONObject jSONObject = new JSONObject(responseText);
                // parseConfig already reports its own failures to the callback. A false result
                // here only skips saving, so a response that fails to parse never overwrites the
                // cached copy or its request time.
                if (jSONObject != null && this.manager.parseConfig(jSONObject, this.callback)) {
                    this.manager.saveConfigCache(responseText);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (this.callback != null) {
                    this.callback.onConfigLoaded((ConfigEntity) null, (ArrayList) null, (ArrayList) null);
                }
            }
        } else if (this.callback != null) {
            this.callback.onConfigLoaded((ConfigEntity) null, (ArrayList) null, (ArrayList) null);
        }
    }
}
