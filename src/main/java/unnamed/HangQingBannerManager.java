/*
 * Lazily created singleton that fetches banners in the background through BannerFetchTask. That
 * task reaches the private parse and cache methods through the two static access methods. Parsing
 * fills the shared bannerList with BannerItem objects and replaces the list each time a response
 * has a "data" array. Caching downloads the banner images into the weak-reference bitmap cache. It
 * reports success only when every item has an image URL and every download succeeds.
 */
package unnamed;

import android.graphics.Bitmap;

import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HangQingBannerManager {
    private static HangQingBannerManager instance;
    private ArrayList bannerList;

    /**
     * Static bridge so BannerFetchTask can call the private parser.
     */
    static ArrayList accessParseBannerJson(HangQingBannerManager manager, String jsonStr) {
        return manager.parseBannerJson(jsonStr);
    }

    static boolean accessCacheBannerImages(HangQingBannerManager manager, ArrayList banners) {
        return manager.cacheBannerImages(banners);
    }

    private HangQingBannerManager() {
    }

    /**
     * Creates the instance on first use and returns that same instance afterwards.
     */
    public static HangQingBannerManager getInstance() {
        if (instance == null) {
            instance = new HangQingBannerManager();
        }
        return instance;
    }

    private ArrayList parseBannerJson(String jsonStr) {
        ArrayList result = null;
        // Returns null for null or empty input, for JSON without a "data" key, and when parsing
        // throws.
        if (jsonStr != null && !"".equals(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has("data")) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    // bannerList is replaced before items are added. If a JSONException occurs
                    // midway, it keeps the entries parsed so far while the method returns null.
                    bannerList = new ArrayList();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject item = dataArray.getJSONObject(i);
                        BannerItem bannerItem = new BannerItem(this);
                        // Each key is read only when present. String fields use getString; numeric
                        // fields use optInt, which yields 0 for a value it cannot read as a
                        // number.
                        if (item.has("imgurl")) {
                            bannerItem.imageUrl = item.getString("imgurl");
                        }
                        if (item.has("position")) {
                            bannerItem.position = item.optInt("position");
                        }
                        if (item.has("title")) {
                            bannerItem.title = item.getString("title");
                        }
                        if (item.has("subtitle")) {
                            bannerItem.subtitle = item.getString("subtitle");
                        }
                        if (item.has("jumpurl")) {
                            bannerItem.jumpUrl = item.getString("jumpurl");
                        }
                        if (item.has("subcolor")) {
                            bannerItem.subColor = item.getString("subcolor");
                        }
                        if (item.has("starttime")) {
                            bannerItem.startTime = item.optInt("starttime");
                        }
                        if (item.has("endtime")) {
                            bannerItem.endTime = item.optInt("endtime");
                        }
                        bannerList.add(bannerItem);
                    }
                    result = bannerList;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Parsing, image caching and the file write all run on the ThreadPool worker, so this method
     * returns at once.
     */
    public void requestBanners() {
        ThreadPool.getInstance().execute(new BannerFetchTask(this));
    }

    private boolean cacheBannerImages(ArrayList banners) {
        // A null or empty list returns false, so no cache file gets written.
        if (banners != null && !banners.isEmpty()) {
            Iterator iter = banners.iterator();
            while (iter.hasNext()) {
                BannerItem item = (BannerItem) iter.next();
                // Stops at the first null item, empty image URL or failed download and returns
                // false. Images cached before that point stay cached. For example, three items
                // whose second download fails cache one image and return false.
                if (item == null) return false;
                if (item.imageUrl != null && !"".equals(item.imageUrl)) {
                    String cacheKey = HexinUtils.createBitmapName(item.imageUrl);
                    Bitmap bmp = HexinUtils.downLoadImage(item.imageUrl, "hangqingpage");
                    if (bmp != null) {
                        // The put holds the monitor of the cache's image map. It stores the bitmap
                        // under a name derived from its URL.
                        synchronized (BitmapCacheManager.getInstance().getmImageCache()) {
                            BitmapCacheManager.getInstance().putBitmapToWeakRef(cacheKey, bmp);
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
