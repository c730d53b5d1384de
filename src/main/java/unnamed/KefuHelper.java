package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Helpers for the pages that open web addresses: the target id a statistics event names, the
 * page a client address opens, and opening an address (a service or customer-service page) in
 * the app's browser frame.
 */
public class KefuHelper {

    private KefuHelper() {
    }

    /**
     * The target of a statistics event: the page id, followed by the address opened there when
     * there is one ("2804" or "2804^http://...").
     */
    public static String buildId(String url, String pageId) {
        return TextUtils.isEmpty(url) ? pageId : pageId + "^" + url;
    }

    /**
     * The page id a client address opens (its pageid parameter), or null.
     */
    public static String getTypeCode(String url) {
        if (url == null) {
            return null;
        }
        String[] parts = url.split("[\\^&?]");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].startsWith("pageid=")) {
                return parts[i].substring("pageid=".length());
            }
        }
        return null;
    }

    /**
     * Opens the address in the browser page of the frame, under the title.
     */
    public static void report(String url, String title, int frameId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ActionRequest2 request = new ActionRequest2(1, frameId);
        request.setParam(new FrameActionBase(19, CommonBrowserLayout.createCommonBrowserEnity(title, url)));
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Opens the customer-service page of the address for the user.
     */
    public static void openKefu(String url, String username, int frameId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String address = url + (url.indexOf('?') >= 0 ? "&" : "?") + "username=" + Uri.encode(username);
        report(address, null, frameId);
    }

    /**
     * Opens the page a push message names (scheme, host, port, path and query) in the browser.
     */
    public static void openKefu(QuoteRequest item) {
        if (item == null || TextUtils.isEmpty(item.host)) {
            return;
        }
        String url = (TextUtils.isEmpty(item.scheme) ? "http" : item.scheme) + "://" + item.host
                + (TextUtils.isEmpty(item.port) ? "" : ":" + item.port) + (item.path == null ? "" : item.path)
                + (TextUtils.isEmpty(item.query) ? "" : "?" + item.query);
        report(url, item.name, 2804);
    }
}
