/*
 * Connects a Browser's WebView callbacks to the Browser's own state and listeners. onPageStarted
 * clears a per-load flag that onPageFinished sets, so the JavaScript bridge hears about each load
 * once. When isNeedShowProgressbar is set, onPageStarted also shows progress and queues a
 * 20-second message 1000 on browser.delayHandler, which onPageFinished cancels before notifying
 * the title, load-finished and title-bar listeners. Navigation and resource loads go through
 * browser.hexinUrlIntent, with this object passed as the UrlLoadListener so commands come back to
 * Browser.handleUrlCommand. Network errors load a local error page chosen by browser type and
 * theme.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.fenshitab.TabBrower;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.webviewjsinterface.WebviewJavaScriptBridge;
import com.evtanix.plat.android.R;

public class BrowserWebViewClient extends WebViewClient implements
        UrlLoadListener
{
    /**
     * Owning browser; every callback reads or updates its state.
     */
    final Browser browser;
    
    public BrowserWebViewClient(Browser browser)
    {
        this.browser = browser;
    }
    
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl)
    {
        Logger.debug("Browser", "Browser_onReceivedError:" + errorCode + ",failingUrl=" + failingUrl + ",description=" + description);
        // Codes -1 (WebViewClient.ERROR_UNKNOWN) down to -15 cover the platform's ERROR_*
        // constants; any other code is only logged.
        if (errorCode >= -15 && errorCode <= -1)
        {
            // customerUrl is kept in step with the error page being loaded, so a TabBrower
            // overwrites both below with its own choice.
            String errorUrl = browser.getResources().getString(R.string.connect_error_url);
            browser.customerUrl = errorUrl;
            if (browser instanceof TabBrower)
            {
                // Theme 0 selects the night variant of the tab error page; any other theme gets
                // the normal one.
                if (ThemeManager.getCurrentTheme() == 0)
                {
                    errorUrl = browser.getResources().getString(R.string.connect_error_url_tab_night);
                }
                else
                {
                    errorUrl = browser.getResources().getString(R.string.connect_error_url_tab);
                }
                browser.customerUrl = errorUrl;
            }
            if (browser != null)
            {
                browser.loadUrl(errorUrl);
            }
            // When a failed-to-load listener is registered, its finished flag is cleared.
            if (browser.getFailedToLoadUrlListener() != null)
            {
                browser.failedToLoadUrlListener.setFinishLoadADURL(false);
            }
        }
    }
    
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error)
    {
        // Every SSL error cancels the request instead of proceeding.
        handler.cancel();
    }
    
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        
        // The flag is cleared in onPageStarted, so the bridge is told once per load even if
        // onPageFinished fires more than once for it.
        if (!Browser.isPendingRefresh(browser))
        {
            Browser.setPendingRefresh(browser, true);
            WebviewJavaScriptBridge.getInstance().onWebviewPageLoadFinish();
        }
        // Cancels the 20-second message queued by onPageStarted, since the page has finished.
        browser.delayHandler.removeMessages(1000);
        if (Browser.getPageTitleLoadListener(browser) != null)
        {
            Browser.getPageTitleLoadListener(browser).onPageTitleLoaded(browser.getTitle());
        }
        Logger.debug("Browser", "Browser_onPageFinished:" + url);
        if (browser.loadFinishedListener != null)
        {
            browser.loadFinishedListener.onLoadFinished(browser.getPageTitle(), url);
        }
        browser.dismissProgressBar();
        browser.showDownloadBar();
        // Each one-shot flag injects a call to the named JavaScript function with argument 1, e.g.
        // name f gives javascript:f(1), then clears itself so later loads don't repeat it.
        if (browser.hexinUrlIntent.isSupportClientCount())
        {
            browser.loadUrl("javascript:" + browser.hexinUrlIntent.getMethodName() + "(1)");
            browser.hexinUrlIntent.setSupportClientCount(false);
        }
        if (browser.hexinUrlIntent.isSupportAliPay())
        {
            browser.loadUrl("javascript:" + browser.hexinUrlIntent.getApilayMethodName() + "(1)");
            browser.hexinUrlIntent.setSupportAliPay(false);
        }
        browser.countUrl(1, url);
        // The back-forward index decides the close button: index 2 or more shows it, below 2 hides
        // it. refreshTitleBar runs only when the flag changes, e.g. moving from 1 to 2 refreshes
        // once and 2 to 3 not at all. An index of -1 leaves the title bar alone.
        int indexInArray = browser.copyBackForwardList().getCurrentIndex();
        if (indexInArray != -1)
        {
            if (Browser.getRefreshTitleBarListener(browser) != null)
            {
                if (indexInArray >= 2 && !Browser.isShowCloseOnTitleBarFlag(browser))
                {
                    Browser.setShowCloseOnTitleBar(browser, true);
                    Browser.getRefreshTitleBarListener(browser).refreshTitleBar();
                }
                else if (indexInArray < 2 && Browser.isShowCloseOnTitleBarFlag(browser))
                {
                    Browser.setShowCloseOnTitleBar(browser, false);
                    Browser.getRefreshTitleBarListener(browser).refreshTitleBar();
                }
            }
        }
    }
    
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        // Clearing the flag lets the next onPageFinished call the JavaScript bridge again.
        Browser.setPendingRefresh(browser, false);
        Logger.debug("Browser", "Browser_onPageStarted:" + url);
        if (browser.isNeedShowProgressbar)
        {
            browser.countUrl(0, url);
            // The progress bar is only shown while the WebView is on screen.
            if (view.isShown())
            {
                browser.showProgressBar();
                browser.visible = false;
            }
            Browser.setCustomTitleText(browser, url);
            Browser.setCustomUrlText(browser, url);
            // Any earlier timeout is removed first so only one message 1000 is queued; it carries
            // the URL and fires after 20000 ms unless onPageFinished removes it.
            browser.delayHandler.removeMessages(1000);
            Message msg = new Message();
            msg.what = 1000;
            msg.obj = url;
            browser.delayHandler.sendMessageDelayed(msg, 20000);
        }
    }
    
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        Logger.debug("Browser", "shouldOverrideUrlLoading==>url" + url);
        
        // hexinUrlIntent decides how each URL is handled and may call back handleUrlCommand.
        // Returning true means the WebView never loads the URL by itself. The browser's context
        // must be an Activity or the cast throws ClassCastException.
        browser.hexinUrlIntent.urlLoading(view, url, browser.getContext(),
                this, (Activity) browser.getContext(), browser.delayHandler, true);
        return true;
    }
    
    public void onLoadResource(WebView view, String url)
    {
        Logger.debug("Browser", "onLoadResource==>url" + url);
        // The default handling runs only when hexinUrlIntent reports that it did not handle the
        // resource.
        boolean isload = browser.hexinUrlIntent.loadResource(view,
                view.getContext(), url, this);
        if (!isload)
        {
            super.onLoadResource(view, url);
        }
    }
    
	/**
	 * UrlLoadListener callback reached from hexinUrlIntent; the Browser supplies the answer.
	 */
	@Override
	public boolean handleUrlCommand(String url, String[] params, Context context)
	{
		return browser.handleUrlCommand(url, params, context);
	}
}
