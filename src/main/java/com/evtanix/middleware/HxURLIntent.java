package com.evtanix.middleware;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.plat.android.CommunicationService;

import unnamed.ActionLoginRequest;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.FrameActionBase;
import unnamed.StockInfo;
import unnamed.UrlLoadListener;

/**
 * Handles the addresses that the app's web pages open. A client command is an address of the form
 * {@code client.html?action=NAME^key=value^key=value} (or {@code hexin://NAME?...}); the web
 * client's own listener gets it first, then the commands known here run: gotopage (pageid,
 * stockcode) opens a frame, pageclose goes back, userlogin and changeUser open the login,
 * clientcount and alipay (callback) mark a question the page asks, answered through the callback
 * once the page is loaded. Telephone, mail and message addresses go to the system; any other
 * address is loaded in the web view, the app's own server's with the client's parameters.
 */
public class HxURLIntent {

    private static final String ACTION = "action=";

    private static final String CLIENT_PAGE = "client.html?";

    private static final String PROTOCOL = "hexin://";

    private boolean supportClientCount;

    private boolean supportAliPay;

    private String methodName;

    private String apilayMethodName;

    /**
     * @return true for a client command address
     */
    public boolean isAction(String url) {
        return url != null && (url.indexOf(CLIENT_PAGE + ACTION) >= 0 || isHexinProtocolAction(url));
    }

    /**
     * @return true for an address of the app's own scheme
     */
    public boolean isHexinProtocolAction(String url) {
        return url != null && url.startsWith(PROTOCOL);
    }

    /**
     * @return true for a client command that opens a page of the app
     */
    public static boolean isComponentJumpAction(String url) {
        return url != null && "gotopage".equals(commandName(url));
    }

    /**
     * @return true for an address on the app's own server
     */
    public boolean isHexinUrl(String url) {
        CommunicationService service = CommunicationService.getInstance();
        String server = service != null ? service.getServerAddress() : "";
        String host = url != null ? Uri.parse(url).getHost() : null;
        return host != null && server.length() > 0 && server.startsWith(host + ":");
    }

    /**
     * @return the address with the client's parameters (platform and user id) added
     */
    public String generateGphoneUrl(String url) {
        int hash = url.indexOf('#');
        String base = hash >= 0 ? url.substring(0, hash) : url;
        StringBuilder sb = new StringBuilder(base);
        sb.append(base.indexOf('?') >= 0 ? '&' : '?');
        sb.append("platform=gphone&userid=").append(Uri.encode(MiddlewareProxy.getUserId()));
        if (hash >= 0) {
            sb.append(url.substring(hash));
        }
        return sb.toString();
    }

    public boolean urlLoading(WebView view, String url, Context context, UrlLoadListener listener, Activity activity,
            Handler handler, boolean inApp) {
        return urlLoading(view, url, context, listener, activity, handler, inApp, null);
    }

    /**
     * Carries out the address a page opens.
     *
     * @param inApp
     *            true to show a web address inside the app when there is no web view
     * @param title
     *            title of the browser page opened for an address without a web view
     * @return true when the address was dealt with, false when the caller is to load it
     */
    public boolean urlLoading(WebView view, String url, Context context, UrlLoadListener listener, Activity activity,
            Handler handler, boolean inApp, String title) {
        if (url == null) {
            return false;
        }
        if (isAction(url)) {
            runCommand(url, context != null ? context : activity, listener, activity);
            return true;
        }
        if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("sms:")) {
            startView(activity, url);
            return true;
        }
        String address = isHexinUrl(url) ? generateGphoneUrl(url) : url;
        if (view != null) {
            view.loadUrl(address);
        } else if (inApp) {
            ActionRequest2 request = new ActionRequest2(1, 2804);
            request.setParam(new FrameActionBase(19, CommonBrowserLayout.createCommonBrowserEnity(title, address)));
            MiddlewareProxy.executorAction(request);
        } else {
            startView(activity, address);
        }
        return true;
    }

    /**
     * A resource that a page loads may be a client command too.
     *
     * @return true when it was one and was carried out
     */
    public boolean loadResource(WebView view, Context context, String url, UrlLoadListener listener) {
        if (!isAction(url)) {
            return false;
        }
        runCommand(url, context, listener, context instanceof Activity ? (Activity) context : null);
        return true;
    }

    /**
     * A download the page starts is handed to the system.
     */
    public void update(String url, String userAgent, String mimeType, Context context) {
        startView(context, url);
    }

    private void runCommand(String url, Context context, UrlLoadListener listener, Activity activity) {
        String[] params = commandParams(url);
        if (listener != null && listener.handleUrlCommand(url, params, context)) {
            return;
        }
        String name = commandName(url);
        if ("gotopage".equals(name)) {
            String page = param(params, "pageid");
            if (page != null && page.matches("\\d+")) {
                ActionRequest2 request = new ActionRequest2(1, Integer.parseInt(page));
                String code = param(params, "stockcode");
                if (code != null) {
                    FrameActionBase frameAction = new FrameActionBase(1, new StockInfo(MiddlewareProxy.getStockName(code), code));
                    frameAction.prepare();
                    request.setParam(frameAction);
                }
                MiddlewareProxy.executorAction(request);
            }
        } else if ("pageclose".equals(name)) {
            MiddlewareProxy.executorAction(new ActionRequest(1));
        } else if ("userlogin".equals(name) || "changeUser".equals(name)) {
            MiddlewareProxy.executorAction(new ActionLoginRequest(1, 0, false));
        } else if ("clientcount".equals(name)) {
            methodName = param(params, "callback");
            supportClientCount = methodName != null;
        } else if ("alipay".equals(name)) {
            apilayMethodName = param(params, "callback");
            supportAliPay = apilayMethodName != null;
        }
    }

    /**
     * @return the name of the command of a client address, or null
     */
    private static String commandName(String url) {
        int start;
        if (url.startsWith(PROTOCOL)) {
            start = PROTOCOL.length();
        } else {
            start = url.indexOf(ACTION);
            if (start < 0) {
                return null;
            }
            start += ACTION.length();
        }
        int end = start;
        while (end < url.length() && "^?&/".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        return url.substring(start, end);
    }

    /**
     * @return the key=value parts of a client address after its command
     */
    private static String[] commandParams(String url) {
        int start = url.startsWith(PROTOCOL) ? url.indexOf('?') : url.indexOf(ACTION);
        if (start < 0) {
            return new String[0];
        }
        return url.substring(start + 1).split("[\\^&]");
    }

    private static String param(String[] params, String key) {
        for (int i = 0; i < params.length; i++) {
            if (params[i].startsWith(key + "=")) {
                return Uri.decode(params[i].substring(key.length() + 1));
            }
        }
        return null;
    }

    private static void startView(Context context, String url) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public boolean isSupportClientCount() {
        return supportClientCount;
    }

    public void setSupportClientCount(boolean support) {
        supportClientCount = support;
    }

    public boolean isSupportAliPay() {
        return supportAliPay;
    }

    public void setSupportAliPay(boolean support) {
        supportAliPay = support;
    }

    /**
     * @return the page's function told whether the client counts
     */
    public String getMethodName() {
        return methodName;
    }

    /**
     * @return the page's function told whether the client pays through Alipay
     */
    public String getApilayMethodName() {
        return apilayMethodName;
    }
}
