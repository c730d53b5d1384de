package com.evtanix.android.component;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.evtanix.android.component.ad.HxAdManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import unnamed.KefuHelper;

/**
 * The settings of the focus ads an AdView shows: which ad goes with which frame (the ad list's
 * "jiaodian" position, one object per ad id with its pageid) and the address the ad pages come
 * from (the ad list's showurl). The ad page loaded gives, through the script object
 * "adSettings", the times of day it may show in and the page a touch opens.
 */
public class AdSetting {

    final AdView view;
    private final ArrayList timeSlices = new ArrayList();
    private String browseUrl;
    private String currentAdUrl;

    public AdSetting(AdView view) {
        this.view = view;
    }

    /** The ad of the frame, -1 for none. */
    public int getAdId(int frameId) {
        JSONObject ads = HxAdManager.parseAdListData(view.getContext(), HxAdManager.AD_POSITION_JIAODIAN);
        if (ads != null) {
            for (Iterator it = ads.keys(); it.hasNext();) {
                String key = (String) it.next();
                JSONObject ad = ads.optJSONObject(key);
                if (ad != null && String.valueOf(frameId).equals(ad.optString("pageid")) && TextUtils.isDigitsOnly(key)) {
                    return Integer.parseInt(key);
                }
            }
        }
        return -1;
    }

    /** The address of the ad pages. */
    public String getUrl() {
        String url = HxAdManager.getAdShowUrl(view.getContext());
        return url != null ? url : "";
    }

    public String getCurrentAdUrl() {
        return currentAdUrl;
    }

    public void setCurrentAdUrl(String url) {
        currentAdUrl = url;
    }

    /** Forgets what the last ad page set. */
    public synchronized void clear() {
        timeSlices.clear();
        browseUrl = null;
        currentAdUrl = null;
    }

    /** Minutes of the day [start, end] the ad may show in; empty for all day. */
    public synchronized List getAdTimeSlice() {
        return new ArrayList(timeSlices);
    }

    public synchronized boolean isAdShowTimeSlice() {
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        for (int i = 0; i < timeSlices.size(); i++) {
            int[] slice = (int[]) timeSlices.get(i);
            if (minute >= slice[0] && minute <= slice[1]) {
                return true;
            }
        }
        return false;
    }

    /** Opens the page the ad leads to. */
    public void browseCurrentUrl() {
        KefuHelper.report(browseUrl, null, 2804);
    }

    /**
     * Called by the ad page: the times it may show in, as "HH:mm-HH:mm" joined by commas.
     */
    @JavascriptInterface
    public synchronized void setTimeSlice(String slices) {
        timeSlices.clear();
        String[] parts = slices != null ? slices.split(",") : new String[0];
        for (int i = 0; i < parts.length; i++) {
            String[] ends = parts[i].trim().split("-");
            if (ends.length == 2) {
                timeSlices.add(new int[] { minutes(ends[0]), minutes(ends[1]) });
            }
        }
    }

    private static int minutes(String time) {
        String[] hm = time.trim().split(":");
        return Integer.parseInt(hm[0]) * 60 + (hm.length > 1 ? Integer.parseInt(hm[1]) : 0);
    }

    /** Called by the ad page: the page a touch on the ad opens. */
    @JavascriptInterface
    public void setBrowseUrl(String url) {
        browseUrl = url;
    }

    /** Called by the ad page when it has set everything: the ad may show. */
    @JavascriptInterface
    public void ready() {
        view.handler.sendEmptyMessage(AdView.INIT_FINISH_WHAT);
    }
}
