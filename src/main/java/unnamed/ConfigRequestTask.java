/*
 * Fetches the JSON config on a worker thread, hands it to the owning StockConfigManager to parse,
 * and caches it on disk only when parsing succeeds.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.File;
import com.evtanix.plat.android.R;

class ConfigRequestTask implements Runnable {
    final StockConfigManager owner;
    ConfigRequestTask(StockConfigManager owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        String resultTmp = HexinUtils.requestJsonString(
                HexinApplication.getInstance().getResources()
                        .getString(R.string.url_wtflag));
        if (resultTmp != null) {
            // The file and the timestamp are written only when parseConfig returns true. A null or
            // unparsable response therefore leaves the cached file and the staleness clock as they
            // were.
            if (owner.parseConfig(resultTmp)) {
                File f = new File(HexinApplication.getInstance().getCacheDir()
                        + File.separator + "wtflag.txt");
                HexinUtils.writeStringCache(f, resultTmp);
                // isConfigStale measures its one-day limit from this stored time.
                PreferenceUtil.putLong(HexinApplication.getInstance(),
                        "_sp_request_time",
                        "sp_key_wtflag_requesttime",
                        System.currentTimeMillis());
            }
        }
    }
}
