package com.evtanix.android.component.ad;

import com.evtanix.plat.android.HexinApplication;

import java.util.Iterator;

import org.json.JSONObject;

import unnamed.KefuHelper;
import unnamed.PreferenceUtil;
import unnamed.QuoteRequest;

/**
 * The ad of the channel the app was installed from: shown once per flag the server gives, from
 * the "channel" position of the ad list; and the reward page a channel activity opens after the
 * user signed in.
 */
public class ChannelAd {

    private static ChannelAd instance;

    private ChannelAd() {
    }

    public static synchronized ChannelAd getInstance() {
        if (instance == null) {
            instance = new ChannelAd();
        }
        return instance;
    }

    /**
     * Opens the first channel ad of the ad list that has a page, and remembers the flag as shown.
     */
    public void showChannelAds(String flag) {
        JSONObject ads = HxAdManager.parseAdListData(HexinApplication.getInstance(), "channel");
        if (ads == null) {
            return;
        }
        for (Iterator it = ads.keys(); it.hasNext();) {
            JSONObject ad = ads.optJSONObject((String) it.next());
            if (ad != null && ad.optString(HxAdManager.JUMP_URL).length() > 0) {
                PreferenceUtil.putInt(HexinApplication.getInstance(), "_sp_channelad_show" + flag,
                        "sp_channelad_show", 1);
                KefuHelper.report(ad.optString(HxAdManager.JUMP_URL), ad.optString("jumptitle"), 2804);
                return;
            }
        }
    }

    /** Opens the reward page of the activity, when the page enabled it. */
    public void handleReward(QuoteRequest item) {
        if (item.enabled) {
            KefuHelper.openKefu(item);
        }
    }
}
