/*
 * Runnable that downloads the global banner JSON, parses it through the manager and downloads each
 * banner image into the bitmap cache. Only when every image succeeds does it write the raw JSON to
 * a cache file. An empty response, a parse failure, an empty list or any failed image leaves the
 * file untouched.
 */
package unnamed;

import android.content.res.Resources;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.ArrayList;
import com.evtanix.plat.android.R;

class BannerFetchTask implements Runnable {
    final HangQingBannerManager manager;

    BannerFetchTask(HangQingBannerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Resources res = HexinApplication.getInstance().getResources();
        String url = res.getString(R.string.HANGQING_GLOBAL_BANNER_URL);
        String json = HexinUtils.requestJsonString(url);
        if (json != null && !"".equals(json)) {
            ArrayList items = HangQingBannerManager.accessParseBannerJson(manager, json);
            if (items != null && !items.isEmpty()) {
                boolean cached = HangQingBannerManager.accessCacheBannerImages(manager, items);
                if (cached) {
                    // The file is <cache dir>/hangqingpage/proganda.txt. The folder name matches
                    // the one passed when the images are downloaded.
                    String cacheDirPath = HexinApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator + "hangqingpage";
                    String filePath = cacheDirPath + File.separator + "proganda.txt";
                    File file = new File(filePath);
                    HexinUtils.writeStringCache(file, json);
                }
            }
        }
    }
}
