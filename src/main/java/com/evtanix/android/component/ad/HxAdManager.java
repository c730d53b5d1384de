/*
 * Fetches an ad list over HTTP, caches it as JSON in a file, hands it to registered listeners, and
 * keeps a small set of request parameters in a second cached file. Callers use loadOldAds, which
 * starts a LoadCachedAdsTask on the thread pool when the stored group id and flag match and the
 * list file exists, or requestNewAds, which clears the current data and starts a RequestAdsTask.
 * Both task classes are given this manager, whose public methods fetch, validate, save, read and
 * broadcast the list. The static parse helpers reread the list file on each call and pick one ad
 * position out of its adlist object.
 */
package com.evtanix.android.component.ad;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileStorage;
import unnamed.LoadCachedAdsTask;
import unnamed.Logger;
import unnamed.PreferenceUtil;
import unnamed.RequestAdsTask;
import unnamed.ThreadPool;
import unnamed.BannerParameterModel;
import com.evtanix.plat.android.R;

/**
 * Keeps one shared instance, the listener list, the latest ad string and the parameter model that
 * every request URL is built from.
 */
public class HxAdManager {
    private static final String TAG = "HxBannerAdManager";
    private static final String AD_POSITION_YUNYING = "yunying";
    public static final String AD_POSITION_LUNGUTANG = "lungutangad";
    public static final String AD_POSITION_KAIPING = "kaiping";
    public static final String AD_POSITION_JIAODIAN = "jiaodian";

    public static final String ADFLAG = "adflag";
    public static final String ADLIST = "adlist";
    public static final String KEY_AD = "ad";
    public static final String AD_LISTFILE = "ad_list.txt";
    private static final String AD_PARAMS_FILE = "ad_params_file.txt";
    public static final String ALERT_AD = "alert";
    public static final String AD_CONTENT_TYPE_SHOWTIME = "showtime";
    private static final String WARNING_AD = "warning";
    private static final String J_YYBLIST = "j_yyblist";
    private static final String W_YYBLIST = "w_yyblist";
    public static final String IMG_URL = "imgurl";
    public static final String JUMP_URL = "jumpurl";
    public static final String SHOW_URL = "showurl";
    public static final String CLICK_URL = "clickurl";
    public static final String IS_OPEN_INNER_WEBVIEW = "isOpenInnerWebView";
    public static final String GROUPID = "groupid";
    public static final String PLATFORM = "platform";
    public static final String HEIGHT = "height";
    public static final String WIDTH = "width";
    public static final String IP_CODE = "ip_code";
    public static final String MOBI_CODE = "mobi_code";
    public static final String USE_CODE = "use_code";
    public static final String USERID = "userid";
    public static final String VERSION_ID = "versionid";




    /**
     * 2592000000 is beyond the int range, so it is parsed from a string into a long; in
     * milliseconds it is 1000*60*60*24*30, which is 30 days.
     */
    public static final long KEEP_IMG_PERIOD = Long
            .parseLong("2592000000");
    /**
     * Multiplied in int arithmetic: 86,400,000 ms (one day) still fits in an int before it widens
     * to long.
     */
    public static final long DELETE_IMG_PERIOD = 1000 * 60 * 60 * 24;
    /**
     * Built once in initBannerListParameterCache, overwritten by parseAdsParamsData, and read by
     * createRequestParameter on every request.
     */
    private BannerParameterModel mBannerParameterModel;
    /**
     * Created lazily by getInstance; the context of the first caller is the one kept.
     */
    private static HxAdManager instance;


    private Context mContext;

    /**
     * Holds OnAdsListReceiverListener entries; addOnAdsListReceiverListener stores each listener
     * once, and notifyAdsListener skips null entries.
     */
    private ArrayList mOnAdsListReceiverListenerList = null;
    /**
     * When non-null it is replayed to each listener as it registers; clearCurrentData resets it to
     * null.
     */
    public String mAdsData = null;

    /**
     * mContext must be assigned before initBannerListParameterCache, which reads the params file
     * and builds the model with it.
     */
    public HxAdManager(Context ctx) {
        mContext = ctx;
        mOnAdsListReceiverListenerList = new ArrayList();
        initBannerListParameterCache();
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static HxAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new HxAdManager(context);
        }
        return instance;
    }

    /**
     * The current data is replayed before the duplicate check, so registering the same listener
     * twice delivers it twice but stores it once.
     */
    public void addOnAdsListReceiverListener(
            OnAdsListReceiverListener onBannerListReceiverListener) {
        if (mAdsData != null && onBannerListReceiverListener != null) {
            onBannerListReceiverListener.onAdsListReceive(mAdsData);
        }
        if (!mOnAdsListReceiverListenerList
                .contains(onBannerListReceiverListener)) {
            mOnAdsListReceiverListenerList.add(onBannerListReceiverListener);
        }
    }

    /**
     * A null argument is ignored; removing a listener that is not registered changes nothing.
     */
    public void removeOnAdsListReceiverListener(
            OnAdsListReceiverListener onBannerListReceiverListener) {
        if (onBannerListReceiverListener != null) {
            mOnAdsListReceiverListenerList
                    .remove(onBannerListReceiverListener);
        }
    }

    /**
     * Group id and flag come from the "sp_group_ad" preferences under the keys groupid and adflag.
     */
    public void reRequestNewAds() {
        requestNewAds(PreferenceUtil.getString(HexinApplication.getInstance(), "sp_group_ad", GROUPID), PreferenceUtil.getString(HexinApplication.getInstance(), "sp_group_ad", ADFLAG));
    }

    /**
     * 请求广告档案
     */
    public void requestNewAds(final String groupId, final String adflag) {
        // Clearing first deletes the list file, so a loadOldAds call made while the request runs
        // cannot reuse the old list, and listeners receive "" at once.
        clearCurrentData();
        // Only groupId is handed to the task; adflag is not passed on.
        ThreadPool.getInstance()
                .execute(new RequestAdsTask(this, groupId));
    }

    /**
     * 加载缓存广告档案,如果档案不存在,或groupId,adflag与缓存的不一致,请求新档案
     *
     * @param groupId
     */
    public void loadOldAds(String groupId, String adflag) {
        // Example: stored "g1"/"f1" with the list file present makes loadOldAds("g1","f1") read
        // the cache, while loadOldAds("g2","f1") requests anew and deletes the file.
        // TextUtils.equals counts two nulls as equal.
        String preGroupId = PreferenceUtil.getString(HexinApplication.getInstance(), "sp_group_ad", GROUPID);
        String preAdflag = PreferenceUtil.getString(HexinApplication.getInstance(), "sp_group_ad", ADFLAG);
        // Only the existence of the single list file is tested; it is shared by every group id.
        boolean cacheValible = isAdsCacheExist(groupId);
        if (TextUtils.equals(preGroupId, groupId) && TextUtils.equals(preAdflag, adflag) && cacheValible) {
            ThreadPool.getInstance().execute(new LoadCachedAdsTask(this, groupId, adflag));
        } else {
            requestNewAds(groupId, adflag);
        }
    }

    /**
     * Listeners get "" rather than null, so they are told the list is gone without a null
     * argument.
     */
    private void clearCurrentData() {
        mAdsData = null;
        deleteAdsCache();
        notifyAdsListener("");
    }

    /*****************start 解析JsonObject,获取广告数据********************************/

    public final String requestAdsData(String groupId) {
        // A null or empty group id returns null with no network call.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }

        String url = mContext.getResources().getString(R.string.adslist);
        // Chooses the joiner by the URL's end: "…/ads?" gets "", "…/ads?a=1" gets "&", and "…/ads"
        // gets "?".
        String separator = url.endsWith("?") ? "" : (url.contains("?") ? "&" : "?");
        return HexinUtils.requestJsonString(url + separator
                + createRequestParameter(groupId));
    }

    /**
     * legal check
     *
     * @param data
     */
    public final boolean checkoutAdsValid(String data) {
        // 格式:{"adflag":"dks","adlist":{"jiaodian":{},"yunying":{"ad":{}}}}
        boolean reslut = false;
        // Example: {"adflag":"dks","adlist":{"yunying":{}}} passes because adlist has a key;
        // {"adlist":{}} fails on keys().hasNext(). Any parse exception is caught and the result
        // stays false.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);

                if (json.optJSONObject(ADLIST) != null
                        && json.optJSONObject(ADLIST).keys().hasNext()
                        && json.optString(ADFLAG) != null) {
                    reslut = true;
                }
            } catch (Exception e) {

            }

        }

        return reslut;
    }

    /**
     * Returns "" when the JSON has no adflag; null only for empty input or text that is not a JSON
     * object.
     */
    public final String getAdsFlag(String data) {
        String adflag = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                adflag = json.optString(ADFLAG);
            } catch (Exception e) {

            }
        }
        return adflag;
    }

    /**
     * Overwrites the list file that loadAdsCache, isAdsCacheExist and the static parsers read.
     */
    public final boolean saveAdsData(String data) {
        return FileStorage.writeFile(HexinApplication.getInstance(), AD_LISTFILE,
                data);
    }

    private boolean saveAdsParamsData(String data) {
        return FileStorage.writeFile(HexinApplication.getInstance(), AD_PARAMS_FILE, data);
    }

    /**
     * 通知监听者
     *
     * @param data
     */
    public final void notifyAdsListener(String data) {
        // Each listener is called in registration order with the same string, "" when data has
        // been cleared.
        Iterator iterator = mOnAdsListReceiverListenerList.iterator();
        while (iterator.hasNext()) {
            OnAdsListReceiverListener listener = ((OnAdsListReceiverListener) iterator
                    .next());
            if (listener != null) {
                listener.onAdsListReceive(data);
            }
        }
    }

    private boolean isAdsCacheExist(String adGroupId) {
        return FileStorage.exists(HexinApplication.getInstance(), AD_LISTFILE);
    }

    /**
     * 取出缓存档案广告档案
     */
    public final String loadAdsCache() {

        // FileStorage.readFile takes the file name before the context, the reverse of writeFile
        // and exists.
        return FileStorage.readFile(AD_LISTFILE,
                HexinApplication.getInstance());
    }

    /**
     * delete adslist cache
     */
    public final void deleteAdsCache() {
        FileStorage.deleteFile(HexinApplication.getInstance(), AD_LISTFILE);
    }

    /*****************end  解析JsonObject,获取广告数据*******************************/

    /**
     * 缓存广告文件转换成JsonObject
     *
     * @param mContext
     */
    private static JSONObject getJsonCacheFile(String fileName, Context mContext) {
        // Returns null when the file is absent (readFile gave null) or its text is not valid JSON;
        // the JSONException is logged and swallowed.
        JSONObject adslist = null;
        try {
            String file = FileStorage.readFile(fileName, mContext);
            Logger.debug("AM_ADS", "HxBannerAdManager getJsonCacheFile data=" + file);
            if (file != null) {
                adslist = new JSONObject(file);
            }
        } catch (JSONException e) {
            Logger.error("sendlog", "HxBannerAdManager getJsonCacheFile JSONException= " + e.getMessage());
            e.printStackTrace();
        }
        return adslist;
    }

    /**
     * 解析warning格式的广告数据
     *
     * @param mContext
     */
    public static String parseWarningData(Context mContext) {
        // Walks adlist → warning → ad, then takes the entry under the first key the iterator
        // yields and returns its alert string. Example:
        // {"adlist":{"warning":{"ad":{"7":{"alert":"msg"}}}}} gives "msg".
        String warning = null;
        JSONObject adslist = getJsonCacheFile(AD_LISTFILE, mContext);
        if (adslist == null) {
            return null;
        }
        JSONObject warnings = adslist.optJSONObject(ADLIST);
        if (warnings == null) {
            return null;
        }
        JSONObject warningad = warnings.optJSONObject(WARNING_AD);
        if (warningad == null) {
            return null;
        }
        JSONObject adObject = warningad.optJSONObject(KEY_AD);
        if (adObject == null) {
            return null;
        }
        String key = null;
        Iterator iterator = adObject.keys();
        if (iterator.hasNext()) {
            key = iterator.next().toString();
        }
        if (key != null) {
            JSONObject adContent = adObject.optJSONObject(key);
            // optString gives "" when the entry has no alert field.
            warning = adContent.optString(ALERT_AD);
        }

        return warning;
    }

    /**
     * 获取提示语格式的广告数据 w_yyblist
     *
     * @param mContext
     */
    public static JSONObject parseYYBListWordAdData(Context mContext) {
        // Returns the w_yyblist object under adlist, or null when the file, adlist or w_yyblist is
        // absent.
        JSONObject yybList = null;
        JSONObject adslist = getJsonCacheFile(AD_LISTFILE, mContext);
        if (adslist == null) {
            return null;
        }
        JSONObject yybListJson = adslist.optJSONObject(ADLIST);
        if (yybListJson == null) {
            return null;
        }
        JSONObject yybListWord = yybListJson.optJSONObject(W_YYBLIST);
        if (yybListWord == null) {
            return null;
        }

        yybList = yybListWord;
        return yybList;
    }

    /**
     * 获取图片格式的广告数据 j_yyblist
     *
     * @param mContext
     */
    public static JSONObject parseYYBListImageAdData(Context mContext) {
        // Same walk as the word variant but for j_yyblist.
        JSONObject yybList = null;
        JSONObject adslist = getJsonCacheFile(AD_LISTFILE, mContext);
        if (adslist == null) {
            return null;
        }
        JSONObject yybListJson = adslist.optJSONObject(ADLIST);
        if (yybListJson == null) {
            return null;
        }
        JSONObject yybListImage = yybListJson.optJSONObject(J_YYBLIST);
        if (yybListImage == null) {
            return null;
        }
        yybList = yybListImage;
        return yybList;
    }

    /**
     * 解析运营位中的广告资源
     *
     * @param data --广告数据
     */
    public static JSONObject parseYunyingAdListData(String data) {
        // Unlike the other parsers, this one works on the string passed in rather than on the
        // cached file; it returns adlist.yunying.ad, or null when a level is missing or the text
        // is not valid JSON.
        JSONObject yunying = null;
        try {
            JSONObject adslist = new JSONObject(data);
            if (adslist == null || "".equals(adslist)) {
                return null;
            }
            JSONObject adlist = adslist.optJSONObject(ADLIST);
            if (adlist == null || "".equals(adlist)) {
                return null;
            }
            yunying = adlist.optJSONObject("yunying");
            if (yunying == null || "".equals(yunying)) {
                return null;
            }

            return yunying.optJSONObject(KEY_AD);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析某一广告位置中的广告资源，主要用来获取key名为ad中的值
     *
     * @param mContext
     * @param key
     */
    public static JSONObject parseAdListData(Context mContext, String key) {
        // Generic form of the position parsers: with key "kaiping" it returns adlist.kaiping.ad
        // from the cached file.
        JSONObject ad = null;
        JSONObject adslist = getJsonCacheFile(AD_LISTFILE, mContext);
        if (adslist == null) {
            return null;
        }
        JSONObject adlist = adslist.optJSONObject(ADLIST);
        if (adlist == null) {
            return null;
        }
        JSONObject rows = adlist.optJSONObject(key);
        if (rows == null) {
            return null;
        }
        ad = rows.optJSONObject("ad");
        return ad;
    }

    /**
     * 获取缓存广告档案中的showurl
     *
     * @param mContext
     */
    public static String getAdShowUrl(Context mContext) {
        // showurl is read from the top level of the cached document, not from an ad entry; "" when
        // absent, null when the file is missing or unreadable.
        String showurl = null;
        JSONObject adslist = getJsonCacheFile(AD_LISTFILE, mContext);
        if (adslist == null) {
            return null;
        }
        showurl = adslist.optString("showurl");
        return showurl;
    }

    /**
     * 获取缓存广告档案中的clickurl
     *
     * @param mContext
     */
    public static String getAdClickUrl(Context mContext) {
        // Same lookup as getAdShowUrl, for the top-level clickurl.
        String clickurl = null;
        JSONObject adslist = getJsonCacheFile(AD_LISTFILE, mContext);
        if (adslist == null) {
            return null;
        }
        clickurl = adslist.optString("clickurl");
        return clickurl;
    }


    /*****************start 解析JsonObject,获取广告设置参数********************************/


    /**
     * 初始化广告设置参数
     */
    private void initBannerListParameterCache() {

        // The model is built even without a params file so createRequestParameter always has one;
        // its codes then keep whatever BannerParameterModel starts with.
        JSONObject json = getJsonCacheFile(AD_PARAMS_FILE, mContext);
        mBannerParameterModel = new BannerParameterModel(this, mContext);
        if (json != null) {

            mBannerParameterModel.useCode = json.optString(USE_CODE);
            mBannerParameterModel.mobiCode = json
                    .optString(MOBI_CODE);
            // ipCode is set directly here, while parseAdsParamsData goes through setIpCode and
            // createRequestParameter reads getIpCode.
            mBannerParameterModel.ipCode = json
                    .optString(IP_CODE);
        }

    }

    /**
     * 创建参数
     */
    private String createRequestParameter(String groupId) {
        // Example result:
        // platform=gphone&height=H&width=W&ip_code=I&mobi_code=M&use_code=U&userid=X&groupid=G&versionid=3708160.
        // Only ip_code is URL-encoded.
        StringBuffer sb = new StringBuffer();
        sb.append(PLATFORM + "=gphone&");
        sb.append(HEIGHT + "=" + HexinUtils.getWindowHeight() + "&");
        sb.append(WIDTH + "=" + HexinUtils.getWindowWidth() + "&");

        try {
            // If UTF-8 encoding throws, the whole ip_code pair is left out and the string carries
            // on with mobi_code.
            sb.append(IP_CODE + "=" + URLEncoder.encode(mBannerParameterModel.getIpCode(), "utf-8") + "&");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append(MOBI_CODE + "=" + mBannerParameterModel.mobiCode + "&");
        sb.append(USE_CODE + "=" + mBannerParameterModel.useCode + "&");
        sb.append(USERID + "=" + MiddlewareProxy.getUserId() + "&");
        sb.append(GROUPID + "=" + groupId);
        // substring(2) drops the first two characters giving "037.08.160", removing dots gives
        // "03708160", and parsing drops the leading zero: 3708160.
        int vId = Integer.valueOf("GN037.08.160".substring(2).replace(".","")).intValue();
        sb.append("&" + VERSION_ID + "=" + vId);

        return sb.toString();
    }

    /**
     * 解析广告请求参数
     *
     * @return true：解析并缓存成功, false: 解析缓存失败
     */
    public final boolean parseAdsParamsData(String data) {

        Logger.debug("AM_ADS", "HxBannerAdManager parseBannerAdListData");

        boolean res = false;
        try {
            // Codes missing from the data become "" through optString; the updated model is then
            // written to the params file so the constructor can restore it later. Returns true
            // once parsing succeeds.
            JSONObject json = new JSONObject(data);
            if (json != null && !"".equals(json)) {
                // 设置标志码
                mBannerParameterModel.useCode = json
                        .optString(USE_CODE);
                // 设置终端类型
                mBannerParameterModel.mobiCode = json
                        .optString(MOBI_CODE);
                // 设置IP类型
                mBannerParameterModel.setIpCode(json
                        .optString(IP_CODE));
                // 缓存广告参数至内存和磁盘
                JSONObject jsonObject = createJsonObject(mBannerParameterModel);
                if (jsonObject.toString() != null) {
                    saveAdsParamsData(jsonObject.toString());
                }
                res = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * 解原始数据放入JSONObject
     *
     * @param mParameterModel
     */
    private JSONObject createJsonObject(BannerParameterModel mParameterModel) {
        // The three codes are written under the same keys that initBannerListParameterCache reads
        // back.
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put(USE_CODE, mParameterModel.useCode);
            jsonobj.put(MOBI_CODE, mParameterModel.mobiCode);
            jsonobj.put(IP_CODE, mParameterModel.getIpCode());
        } catch (JSONException e) {
            Logger.error("sendlog", "HxBannerAdManager createJsonObject JSONException= " + e.getMessage());
            e.printStackTrace();
        }
        return jsonobj;
    }

    /*****************end 解析JsonObject,获取广告设置参数********************************/

    public interface OnAdsListReceiverListener {
        /**
         * Receives the full ad JSON string, or "" when the current data has been cleared.
         */
        void onAdsListReceive(String data);
    }

}
