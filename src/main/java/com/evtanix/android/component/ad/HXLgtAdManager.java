package com.evtanix.android.component.ad;

import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

import unnamed.PreferenceUtil;

/**
 * The ads of the stock forum: they come with the ad list (position "lungutangad", one object per
 * ad id with type, display, title, iconurl, imgurl and market); the ad types the user hid are
 * kept on the device and not shown again.
 */
public class HXLgtAdManager {

    private static final String SP_FILE = "_sp_lgt_ad";
    private static final String SP_KEY_FILTER = "filter_ad_types";

    private static HXLgtAdManager instance;

    private final HashSet filterAdTypes = new HashSet();

    private HXLgtAdManager() {
        String saved = PreferenceUtil.getString(HexinApplication.getInstance(), SP_FILE, SP_KEY_FILTER);
        if (!TextUtils.isEmpty(saved)) {
            String[] types = saved.split(",");
            for (int i = 0; i < types.length; i++) {
                filterAdTypes.add(Integer.valueOf(types[i]));
            }
        }
    }

    public static synchronized HXLgtAdManager getInstance() {
        if (instance == null) {
            instance = new HXLgtAdManager();
        }
        return instance;
    }

    /** Drops the manager; the next getInstance reads the hidden types again. */
    public static synchronized void destory() {
        instance = null;
    }

    /**
     * The ad to show in the forum of a stock of the market: the ad of the lowest id whose market
     * is the stock's (or none) and whose type is not hidden; null when there is none.
     */
    public LgtAdConfigModel getNeedShowLgtAdConfigModels(String stockMarket) {
        JSONObject ads = HxAdManager.parseAdListData(HexinApplication.getInstance(), HxAdManager.AD_POSITION_LUNGUTANG);
        if (ads == null) {
            return null;
        }
        LgtAdConfigModel found = null;
        for (Iterator it = ads.keys(); it.hasNext();) {
            String key = (String) it.next();
            JSONObject ad = ads.optJSONObject(key);
            if (ad == null || !TextUtils.isDigitsOnly(key)) {
                continue;
            }
            String market = ad.optString("market");
            int type = ad.optInt("type");
            if ((TextUtils.isEmpty(market) || TextUtils.equals(market, stockMarket))
                    && !filterAdTypes.contains(Integer.valueOf(type))
                    && (found == null || Integer.parseInt(key) < found.adId)) {
                found = new LgtAdConfigModel();
                found.adId = Integer.parseInt(key);
                found.type = type;
                found.display = ad.optInt("display");
                found.title = ad.optString("title");
                found.iconUrl = ad.optString("iconurl", null);
                found.imgUrl = ad.optString("imgurl", null);
            }
        }
        return found;
    }

    /**
     * Hides the ads of the type from now on, also after the next start.
     */
    public synchronized void addAdTypeToFilterAdTypesMapAndSaveToLocal(int type) {
        filterAdTypes.add(Integer.valueOf(type));
        StringBuilder sb = new StringBuilder();
        for (Iterator it = filterAdTypes.iterator(); it.hasNext();) {
            sb.append(sb.length() > 0 ? "," : "").append(it.next());
        }
        PreferenceUtil.putString(HexinApplication.getInstance(), SP_FILE, SP_KEY_FILTER, sb.toString());
    }
}
