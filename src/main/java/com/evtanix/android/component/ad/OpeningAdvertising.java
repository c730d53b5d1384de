/*
 * Chooses which opening (splash) ad to show from the cached "kaiping" ad list, and downloads ad
 * images that are not yet stored on the device. getOpeningPic parses the list from HxAdManager
 * into mOpenAdListModel. It keeps ads that are inside their time window and whose image already
 * decodes from the cache folder, then returns one whose id differs from the last shown id kept in
 * preferences. requestAdListPic parses the same list and starts one download per missing image,
 * all sharing one callback that counts mDownCount down. When the count reaches zero,
 * notifyAdPicLoadFinish prunes old images at most once a day and calls every registered
 * AdLoadFinishLister.
 */
package com.evtanix.android.component.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.middleware.cache.BitmapCacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DownloadManager2;
import unnamed.Logger;
import unnamed.OpenAdListModel;
import unnamed.OpenAdModel;
import unnamed.PreferenceUtil;
import unnamed.ResultCallback;

public class OpeningAdvertising {

    public static final int OPEND_AD = 1;

    public static final String AD_REFRESH_TIME = "ad_refresh_time";
    public static final String AD_FLAG = "ad_flag";
    private static final int REQUEST_SUCCESS = 0;
    private static final int REQUEST_ERROR = 1;
    /**
     * Cache folder path ending in a separator, so a bare file name can be appended directly to
     * build a full path.
     */
    private String filePath;
    /**
     * Upper and lower bounds, in seconds, that getAdShowTime clamps each ad's display time to.
     */
    private static final int MAX_TIME = 8;
    private static final int MIN_TIME = 3;
    /**
     * Static, so every instance uses the context passed to the most recently built instance.
     */
    private static Context mContext;
    private static final String FOLDER = "adimages";
    /**
     * Holds the parsed ads keyed by id string, plus the statistics base URL. It is refilled only
     * when parseOpenAdListData gets non-null data; otherwise the previous contents stay.
     */
    private OpenAdListModel mOpenAdListModel = new OpenAdListModel(this);
    private List adLoadFinishLister = new ArrayList();
    /**
     * Created on the first download and then reused for every later download.
     */
    private MyOnNotifyDownloadListener notifyDownloadListener;
    /**
     * Scratch slot for the bitmap of the ad being checked in getValidOpenAdList; it is reset to
     * null once the bitmap is handed to the result model.
     */
    private Bitmap mBitMap;

    private static final String TAG = "OpeningAdvertising";
    private static final String TITLE = "jumptitle";
    private static final String JUMP_URL = "jumpurl";
    private static final String IMG_URL = "imgurl";
    private static final String END_TIEM = "endtime";
    private static final String START_TIME = "starttime";
    private static final String SHOW_AD_TIME = "showtime";
    /**
     * Filled in order with the ad id (twice), the version name and the Android release. The
     * leading '?' starts a query string on a URL that has none at its end.
     */
    private static final String KPTJ_STR = "?id=adm_kaiping_%s&ld=mobile&fid=adm_%s,adm_all&client_userid=&" + "platform=gphone&app_ver=%s&operator=android%s&adsize=";

    /**
     * Same parameters without the leading '?', for a statistics URL that already ends in '?'.
     */
    private static final String KPTJ_STR_WITHOUT_PREFIX = "id=adm_kaiping_%s&ld=mobile&fid=adm_%s,adm_all&" + "client_userid=&platform=gphone&app_ver=%s&operator=android%s&adsize=";

    /**
     * Makes sure the cache subfolder exists so later downloads and lookups under filePath have a
     * directory to use.
     */
    public OpeningAdvertising(Context con) {
        mContext = con;
        filePath = mContext.getCacheDir() + File.separator + FOLDER + File.separator;
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Re-reads and re-parses the ad list on every call. When nothing qualifies, it returns an
     * empty model whose showAdPic is null and showAdTime is -1.
     */
    public ShowOpenAdDataModel getOpeningPic() {
        Logger.debug("AM_ADS", "OpeningAdvertising getOpeningPic");
        ShowOpenAdDataModel showOpenAdDataModel = new ShowOpenAdDataModel(this);
        JSONObject openAdListData = getOpenAdListData();
        parseOpenAdListData(openAdListData);
        if (mOpenAdListModel == null || mOpenAdListModel.adMap == null) {
            return showOpenAdDataModel;
        }
        ArrayList validOpenAdList = getValidOpenAdList();
        if (validOpenAdList == null || validOpenAdList.size() < 1) {
            return showOpenAdDataModel;
        }
        // A lone candidate is returned even if it was also the one shown last time.
        if (validOpenAdList.size() == 1) {
            saveLastShowOpenAdId(((ShowOpenAdDataModel) validOpenAdList.get(0)).adId);
            return (ShowOpenAdDataModel) validOpenAdList.get(0);
        }
        // 三个以上广告才有必要排序
        if (validOpenAdList.size() > 2) {
            // Exactly two candidates are not shuffled; the id check below then alternates them.
            // With ads 5 and 7 and 5 shown last, 7 is returned and saved, so 5 comes next time.
            validOpenAdList = breakArrayListOrder(validOpenAdList);
        }
        // Defaults to -1 when nothing has been saved yet, so the first candidate wins.
        int lastShowOpenAdId = getLastShowOpenAdId();
        Iterator iterator = validOpenAdList.iterator();
        ShowOpenAdDataModel openAdDataModel;
        // 选出第一个与上次展示不同的广告
        while (iterator.hasNext()) {
            openAdDataModel = (ShowOpenAdDataModel) iterator.next();
            if (openAdDataModel.adId != lastShowOpenAdId) {
                saveLastShowOpenAdId(openAdDataModel.adId);
                return openAdDataModel;
            }
        }
        // Reached only when every candidate carries the last-shown id.
        return showOpenAdDataModel;
    }

    /**
     * Builds a new list by repeatedly taking a random element out of the input, which empties the
     * input list. For [A,B,C], nextInt(3)=1 takes B, and then nextInt(2) chooses between A and C.
     */
    private ArrayList breakArrayListOrder(ArrayList arrayList) {
        if (arrayList != null && arrayList.size() > 2) {
            int arraySize = arrayList.size();
            ArrayList arrayListAfter = new ArrayList();
            Random rand = new Random();
            while (!arrayList.isEmpty()) {
                int n = rand.nextInt(arraySize);
                arrayListAfter.add(arrayList.get(n));
                arrayList.remove(n);
                --arraySize;
            }
            return arrayListAfter;
        }
        return arrayList;
    }

    /**
     * Reads from the same preference file and key that saveLastShowOpenAdId writes, returning -1
     * if the key is absent.
     */
    private int getLastShowOpenAdId() {
        return PreferenceUtil.getInt(mContext, "_sp_bannerad", "sp_openad_lastshow_id", -1);
    }

    private void saveLastShowOpenAdId(int adId) {
        PreferenceUtil.putInt(mContext, "_sp_bannerad", "sp_openad_lastshow_id", adId);
    }

    /**
     * Builds a display model for each ad that is currently inside its time window and whose image
     * is already cached and decodable. Images are never fetched here; requestAdListPic does that.
     */
    private ArrayList getValidOpenAdList() {
        Logger.debug("AM_ADS", "OpeningAdvertising getValidOpenAdList");
        ArrayList openAdList = new ArrayList();
        if (mOpenAdListModel != null && mOpenAdListModel.adMap != null) {
            Long currTime = System.currentTimeMillis();
            for (String adId : (Set<String>) mOpenAdListModel.adMap.keySet()) {
                OpenAdModel openAdModel = (OpenAdModel) mOpenAdListModel.adMap.get(adId);
                if (openAdModel != null) {
                    ShowOpenAdDataModel showOpenAdDataModel = new ShowOpenAdDataModel(this);
                    // Start and end times are in seconds, so they are scaled to milliseconds. With
                    // starttime "1000" and endtime "2000", the ad qualifies only while the clock
                    // reads 1,000,000 to 2,000,000 ms, both ends included.
                    if (currTime < Long.valueOf(openAdModel.startTime) * 1000L
                            || currTime > Long.valueOf(openAdModel.endTime) * 1000L) {
                        continue;
                    }
                    mBitMap = getOpenAdBitmap(openAdModel.fileName);
                    if (mBitMap != null) {
                        File file = new File(filePath + openAdModel.fileName);
                        // 更新文件时间，保证文件在一定间隔时间内有效，通过指定的间隔时间清理
                        if (file.exists()) {
                            // Touching the file keeps deleteInvalidPic from removing an image that
                            // is still being offered, because pruning goes by the last-modified
                            // time.
                            file.setLastModified(System.currentTimeMillis());
                        }
                    } else {
                        continue;
                    }
                    showOpenAdDataModel.showAdPic = mBitMap;
                    mBitMap = null;
                    // Clamped to the range MIN_TIME to MAX_TIME; -1 passes through unchanged.
                    showOpenAdDataModel.showAdTime = getAdShowTime(openAdModel.showTime);
                    showOpenAdDataModel.statisticUrl = getAdStatisticsUrl(openAdModel.adId);
                    showOpenAdDataModel.adId = openAdModel.adId;
                    showOpenAdDataModel.jumpUrl = openAdModel.jumpUrl;
                    showOpenAdDataModel.title = openAdModel.title;
                    openAdList.add(showOpenAdDataModel);
                }
            }
        }
        return openAdList;
    }

    /**
     * 开屏广告显示时间限制在 3S ～ 8S 之间，-1 表示未设置，原样返回
     */
    private int getAdShowTime(int adTime) {
        // optInt yields 0 for a missing showtime, which becomes MIN_TIME; only an explicit -1
        // passes through. For example, 1 becomes 3, 10 becomes 8 and 5 stays 5.
        if (adTime != -1) {
            if (adTime < MIN_TIME) {
                return MIN_TIME;
            }
            if (adTime > MAX_TIME) {
                return MAX_TIME;
            }
        }
        return adTime;
    }

    /**
     * 获取服务器返回数据中的统计URL
     */
    private String getAdStatisticsUrl(int adId) {
        // Returns null when the list carried no show URL; otherwise it appends the query built
        // from the ad id. The version name is a fixed string and the OS version comes from
        // Build.VERSION.RELEASE.
        if (mOpenAdListModel != null && mOpenAdListModel.showUrl != null) {
            String url = mOpenAdListModel.showUrl;
            String extraParam;
            String versionName = "GN037.08.160";
            String androidVersion = Build.VERSION.RELEASE;
            // True only when '?' is the final character of the URL, which selects the form without
            // a second '?'.
            if (url.lastIndexOf("?") == (url.length() - 1)) {
                extraParam = String.format(KPTJ_STR_WITHOUT_PREFIX, adId, adId, versionName, androidVersion);
            } else {
                extraParam = String.format(KPTJ_STR, adId, adId, versionName, androidVersion);
            }
            url += extraParam;
            return url;
        }
        return null;
    }

    /**
     * 获取开屏广告的图片
     */
    private Bitmap getOpenAdBitmap(String imgUrl) {
        // Callers pass the file name taken from the image URL, not the full URL, so this looks the
        // file up in the cache folder.
        String pathName = filePath + imgUrl;
        return BitmapCacheManager.getInstance().getBitmap(pathName);
    }

    /**
     * 获取开屏广告列表数据
     */
    private JSONObject getOpenAdListData() {
        return HxAdManager.parseAdListData(mContext, "kaiping");
    }

    /**
     * 解析开屏广告列表数据
     */
    private void parseOpenAdListData(JSONObject openAdListData) {
        Logger.debug("AM_ADS", "OpeningAdvertising parseOpenAdListData openAdListData=" + openAdListData);
        if (openAdListData != null) {
            mOpenAdListModel.clear();
            // The statistics base URL is reloaded together with the ads, so getAdStatisticsUrl
            // always matches the latest parse.
            mOpenAdListModel.showUrl = HxAdManager.getAdShowUrl(mContext);
            for (Iterator<String> iterator = openAdListData.keys(); iterator.hasNext(); ) {
                OpenAdModel openAdModel = new OpenAdModel(this);
                String adId = iterator.next();
                try {
                    JSONObject jsonObj = (JSONObject) openAdListData.get(adId);
                    openAdModel.adId = Integer.valueOf(adId);
                    openAdModel.endTime = jsonObj.optString(END_TIEM);
                    openAdModel.imgUrl = jsonObj.optString(IMG_URL);
                    openAdModel.showTime = jsonObj.optInt(SHOW_AD_TIME);
                    openAdModel.startTime = jsonObj.optString(START_TIME);
                    openAdModel.jumpUrl = jsonObj.optString(JUMP_URL);
                    openAdModel.title = jsonObj.optString(TITLE);
                    // The image's cache file name is the last non-empty segment of its URL; both
                    // lookup and download use it.
                    openAdModel.fileName = analysisUrl(openAdModel.imgUrl);
                    mOpenAdListModel.putAd(adId, openAdModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 取url中最后一个非空的路径段作为文件名
     */
    private String analysisUrl(String url) {
        // Scans the split segments from the end and returns the first non-empty one. For
        // "a//b.png" that is "b.png". It returns null if no segment qualifies, and a null name
        // makes getNeedRequestImgs skip that ad.
        String str = null;
        String[] split = url.split("/");
        int k = (split.length - 1);
        for (int i = k; i >= 0; i--) {
            if (!"".equals(split[i])) {
                str = split[i];
                break;
            }
        }
        return str;
    }

    /**
     * 请求本地缺失的开屏广告图并缓存到本地
     */
    @SuppressWarnings("rawtypes")
    public void requestAdListPic() {
        // Listeners are told the outcome either way: immediately with REQUEST_ERROR when there is
        // nothing to fetch (including when every image is already cached), or after the downloads
        // end.
        Logger.debug("AM_ADS", "OpeningAdvertising request adList pic");
        parseOpenAdListData(getOpenAdListData());
        if (!mOpenAdListModel.adMap.isEmpty()) {
            HashMap needRequestMap = getNeedRequestImgs(mOpenAdListModel.adMap);
            if (needRequestMap != null && !needRequestMap.isEmpty()) {
                buildEQSiteInfoBean(needRequestMap);
                return;
            }
        }
        notifyAdPicLoadFinish(REQUEST_ERROR);
    }

    /**
     * Deletes every file in the folder whose last modification is older than timeLimit
     * milliseconds. It then records the time of this run so notifyAdPicLoadFinish can space runs
     * at least 24 hours apart.
     */
    private void deleteInvalidPic(File file, long timeLimit) {
        if (file.exists()) {
            // 如果文件存在
            File files[] = file.listFiles();
            // 声明目录下所有的文件files[];
            if (files != null) {
                // 如果目录里面文字为空则不执行for方法
                for (int i = 0; i < files.length; i++) {
                    File fs = files[i];
                    long lastUpdateTime = fs.lastModified();
                    if (System.currentTimeMillis() - lastUpdateTime > timeLimit) {
                        fs.delete(); // 将文件删除
                    }
                }
            }
            PreferenceUtil.putLong(mContext, "_sp_openingad_data", "sp_delete_ad_img_time", System.currentTimeMillis());
        }
    }

    /**
     * Number of downloads not yet ended. It is reset and counted up in buildEQSiteInfoBean, and
     * counted down by MyOnNotifyDownloadListener on finish or error.
     */
    int mDownCount = 0;

    /**
     * Each map entry is a file name and its source URL; each entry becomes one download into
     * filePath.
     */
    private void buildEQSiteInfoBean(HashMap map) {
        Logger.debug("AM_ADS", "OpeningAdvertising start to load adPic");
        if (map != null && !map.isEmpty()) {
            Iterator iterator = map.keySet().iterator();
            String fileName;
            String url;
            EQSiteInfoBean con;
            // The count is reset before starting a batch, so it reflects only the downloads
            // started here.
            mDownCount = 0;
            while (iterator.hasNext()) {
                fileName = (String) iterator.next();
                url = (String) map.get(fileName);
                con = new EQSiteInfoBean();
                con.setFileDir(filePath);
                con.setUrl(url);
                con.setFileName(fileName);
                mDownCount++;
                downloadFiles(con);
            }
        }
    }

    @SuppressWarnings("rawtypes")
    protected void downloadFiles(EQSiteInfoBean site) {
        if (notifyDownloadListener == null) {
            notifyDownloadListener = new MyOnNotifyDownloadListener(this);
        }
        DownloadManager2.getInstance().download(site, notifyDownloadListener);
    }

    /**
     * 从获得的广告列表中，获取本地不存在、需要新加载的图片
     */
    private HashMap getNeedRequestImgs(HashMap map) {
        HashMap openAdPicList = new HashMap();
        if (map != null && !map.isEmpty()) {
            OpenAdModel openAdModel;
            for (Object openAdMap : map.keySet()) {
                openAdModel = (OpenAdModel) map.get(openAdMap);
                if (openAdModel != null && openAdModel.fileName != null) {
                    File file = new File(filePath, openAdModel.fileName);
                    if (!file.exists()) {
                        openAdPicList.put(openAdModel.fileName, ((OpenAdModel) map.get(openAdMap)).imgUrl);
                    }
                }
            }
        }
        return openAdPicList;
    }

    /**
     * Null is ignored; the same listener added twice is called twice.
     */
    public void addListener(AdLoadFinishLister finishLister) {
        if (finishLister != null) {
            adLoadFinishLister.add(finishLister);
        }
    }

    public void clearListener() {
        Logger.debug("AM_ADS", "OpeningAdvertising clearListener");
        if (adLoadFinishLister != null) {
            adLoadFinishLister.clear();
        }
    }

    /**
     * Only a successful batch with a non-empty ad map can trigger pruning. Listeners stay
     * registered after being called.
     */
    final void notifyAdPicLoadFinish(int responseFlag) {
        if (responseFlag == REQUEST_SUCCESS) {
            if (!mOpenAdListModel.adMap.isEmpty()) {
                long deleteImgTime = PreferenceUtil.getLong(mContext, "_sp_openingad_data",
                        "sp_delete_ad_img_time");
                // 大于24小时则删除
                if (System.currentTimeMillis() - deleteImgTime > 86400000L) {
                    deleteInvalidPic(new File(filePath), HxAdManager.KEEP_IMG_PERIOD);
                }
            }
        }
        if (!adLoadFinishLister.isEmpty()) {
            // a copy: a listener may clear the listeners when told
            Iterator iterator = new ArrayList(adLoadFinishLister).iterator();
            while (iterator.hasNext()) {
                AdLoadFinishLister lister = (AdLoadFinishLister) iterator
                        .next();
                lister.loadFinish();
            }
        }
    }

    /**
     * Told when the pictures of the opening ads have been fetched (or the fetch has ended).
     */
    public interface AdLoadFinishLister {
        void loadFinish();
    }

    /**
     * Both a finished download and a failed one count down. When the count reaches zero, the batch
     * is reported with 0, which is REQUEST_SUCCESS. For example, with three downloads where two
     * finish and one fails, the count goes from 3 to 0 and listeners are notified once.
     */
    public static class MyOnNotifyDownloadListener implements ResultCallback {

        final OpeningAdvertising advertising;

        public MyOnNotifyDownloadListener(OpeningAdvertising advertising) {
            this.advertising = advertising;
        }

        @Override
        public void onNotifyfinish(EQSiteInfoBean eqBean) {
            advertising.mDownCount--;
            if (advertising.mDownCount <= 0) {
                advertising.notifyAdPicLoadFinish(0);
            }
        }

        @Override
        public void onNotifyStoped(boolean stopped) {

        }

        @Override
        public void onNotifyDownLoadError(int errorCode, EQSiteInfoBean bean) {
            advertising.mDownCount--;
            if (advertising.mDownCount <= 0) {
                advertising.notifyAdPicLoadFinish(0);
            }
        }

        @Override
        public void onNotifyProgress(String name, boolean completed, long downloaded, long total) {
        }

    }

    // 返回给调用者的参数
    public static class ShowOpenAdDataModel {
        public Bitmap showAdPic;// 要展示的Bitmap对象
        public int showAdTime = -1;// 要显示的时间，默认为-1，由调用者判断并给予默认显示时间，注意！
        public String statisticUrl;// 统计要用的URL
        public int adId;// 记录广告页的id
        public String jumpUrl; // 跳转url
        public String title; // 广告标题
        /**
         * Instance that created this model.
         */
        final OpeningAdvertising advertising;

        public ShowOpenAdDataModel(OpeningAdvertising advertising) {
            this.advertising = advertising;
        }
    }
}
