/*
 * WebViewClient for WebViewActivity that keeps the activity's page state in step with loading.
 * onPageStarted resets the page-load-told flag, counts the URL, may clear back history and shows
 * the progress dialog. onPageFinished tells the JavaScript bridge once, clears history after a
 * target URL was reached, runs pending HxURLIntent JavaScript callbacks and picks the title-bar
 * message. URL interception and resource loading go to HxURLIntent, which calls back through
 * handleUrlCommand.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.webviewjsinterface.WebviewJavaScriptBridge;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.plat.android.WebViewActivity;
import com.evtanix.plat.android.R;

public class WebClient extends WebViewClient implements UrlLoadListener {
    final WebViewActivity activity;
    private HxURLIntent urlIntent = new HxURLIntent();

    public WebClient(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // -15 to -1 is the range of WebViewClient's ERROR_* codes, from ERROR_TOO_MANY_REQUESTS up
        // to ERROR_UNKNOWN; other codes are ignored. The error page is loaded through the
        // activity's browser.
        if (errorCode >= -15 && errorCode <= -1) {
            Logger.error("WebViewActivity", "WebViewActivity_onReceivedError:errorCode=" + errorCode + "," + failingUrl);
            String errorPage = this.activity.getResources().getString(R.string.error_page);
            WebViewActivity.getBrowser(this.activity).loadUrl(errorPage);
        }
    }

    public void onPageFinished(WebView view, String url) {
        Logger.debug("WebViewActivity", "WebViewActivity_onPageFinished,url=" + url + ",isonPageFinishedClearHistory=" + WebViewActivity.isClearHistoryOnFinish(this.activity));
        super.onPageFinished(view, url);
        // This is the same once-per-page guard used in WebChromeClientImpl.onProgressChanged;
        // whichever runs first sends the bridge notification.
        if (!WebViewActivity.isPageLoadTold(this.activity)) {
            WebviewJavaScriptBridge.getInstance().onWebviewPageLoadFinish();
            WebViewActivity.setPageLoadTold(this.activity, true);
        }
        // Carries out a clear requested by an earlier target-URL match and resets the flag, so
        // history is cleared once per request.
        if (WebViewActivity.isClearHistoryOnFinish(this.activity)) {
            WebViewActivity.setClearHistoryOnFinish(this.activity, false);
            WebViewActivity.getBrowser(this.activity).clearHistory();
        }
        this.activity.onPageLoaded();
        // A case-insensitive match arms a history clear and hands the URL to the activity. The
        // flag is set after the clear above, so the clear happens on the next page start or
        // finish. A null target URL never matches.
        if (url.equalsIgnoreCase(WebViewActivity.getTargetUrl(this.activity))) {
            WebViewActivity.setClearHistoryOnFinish(this.activity, true);
            this.activity.handleTargetUrl(WebViewActivity.getTargetUrl(this.activity));
        }
        // Each HxURLIntent flag triggers one JavaScript call with argument 1 and is then turned
        // off, so it runs again only after it is set again.
        if (this.urlIntent.isSupportClientCount()) {
            WebViewActivity.getBrowser(this.activity).loadUrl("javascript:" + this.urlIntent.getMethodName() + "(1)");
            this.urlIntent.setSupportClientCount(false);
        }
        if (this.urlIntent.isSupportAliPay()) {
            WebViewActivity.getBrowser(this.activity).loadUrl("javascript:" + this.urlIntent.getApilayMethodName() + "(1)");
            this.urlIntent.setSupportAliPay(false);
        }
        // WebViewHandler reads message 21 as hide the title bar and 20 as show it with the page
        // title.
        if (this.activity.shouldHideTitleBar(url)) {
            this.activity.handler.obtainMessage(21).sendToTarget();
        } else {
            this.activity.handler.obtainMessage(20).sendToTarget();
        }
        // Counted with 1 here and with 0 in onPageStarted.
        WebViewActivity.getBrowser(this.activity).countUrl(1, url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.debug("WebViewActivity", "onPageStarted url=" + url);
        super.onPageStarted(view, url, favicon);
        // Reset so that the next finish, or a progress report above 10, tells the bridge again for
        // this page.
        WebViewActivity.setPageLoadTold(this.activity, false);
        WebViewActivity.getBrowser(this.activity).countUrl(0, url);
        // History is cleared only when there is a page to go back to; otherwise the flag stays set
        // and onPageFinished handles it.
        if (WebViewActivity.isClearHistoryOnFinish(this.activity) && WebViewActivity.getBrowser(this.activity).canGoBack()) {
            WebViewActivity.setClearHistoryOnFinish(this.activity, false);
            WebViewActivity.getBrowser(this.activity).clearHistory();
        }
        // The progress dialog is shown only when the WebView is on screen; the catch keeps a
        // NullPointerException while showing it from ending the callback.
        if (view.isShown()) {
            try {
                String title = this.activity.getResources().getString(R.string.web_client_page_started);
                String content = this.activity.getResources().getString(R.string.web_client);
                WebViewActivity.showProgress(this.activity, title, content);
                WebViewActivity.setProgressIgnored(this.activity, false);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            WebViewActivity.setProgressIgnored(this.activity, false);
        }
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.debug("WebViewActivity", "shouldOverrideUrlLoading url=" + url);
        // HxURLIntent decides whether the app takes over the URL; its result goes back to WebView
        // unchanged, so true stops the WebView from loading it.
        return this.urlIntent.urlLoading(view, url, this.activity, this, this.activity, this.activity.handler, true);
    }

    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    public void onLoadResource(WebView view, String url) {
        Logger.debug("WebViewActivity", "onLoadResource url=" + url);
        this.urlIntent.loadResource(view, this.activity, url, this);
    }

    public boolean handleUrlCommand(String url, String[] filters, Context context) {
        // Callback used by HxURLIntent; the command check is left to the activity.
        return WebViewActivity.handleCommand(this.activity, url, filters, context);
    }
}
