package unnamed;

import android.net.Uri;

/**
 * Statistics of the ads: shows and clicks of an ad, and the page events of the pages that carry
 * ads. The ad statistics service is not part of this app and its address is fixed by the
 * callers, so the events are written to the log ("AM_ADS") instead of being sent.
 */
public class AdStatistics {

    private AdStatistics() {
    }

    /**
     * The request that reports an action on an ad: the base address with the ad's key and the
     * action added.
     */
    public static String buildUrl(String base, String key, int action) {
        String sep = base.endsWith("?") || base.endsWith("&") ? "" : base.indexOf('?') >= 0 ? "&" : "?";
        return base + sep + "key=" + Uri.encode(key) + "&action=" + action;
    }

    /**
     * @param immediately true to report at once rather than with the next batch
     */
    public static void send(String url, boolean immediately) {
        Logger.info("AM_ADS", "AdStatistics send(" + (immediately ? "now" : "batch") + "): " + url);
    }

    /** Reports an action (0 a click) on the ad of the id and type. */
    public static void report(int adId, int type, int action) {
        Logger.info("AM_ADS", "AdStatistics report: ad=" + adId + ", type=" + type + ", action=" + action);
    }

    /** Reports a page event, with the event it follows ("" for none). */
    public static void reportEvent(String event, String from) {
        Logger.info("AM_ADS", "AdStatistics event: " + event + (from == null || from.length() == 0 ? "" : " from " + from));
    }
}
