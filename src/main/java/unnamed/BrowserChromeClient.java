/*
 * Hooks a Browser component into WebView chrome events. JavaScript alerts become a native dialog
 * that cannot be cancelled. Loading progress on a browser that is not yet visible triggers a
 * delayed message and a load-finished notice to the JavaScript bridge. Received page titles go to
 * the browser's title listener. Every handler reads its state from the Browser given to the
 * constructor.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.webviewjsinterface.WebviewJavaScriptBridge;
import com.evtanix.plat.android.R;

public class BrowserChromeClient extends WebChromeClient {
    final Browser browser;

    public BrowserChromeClient(Browser browser) {
        this.browser = browser;
    }

    @Override // android.webkit.WebChromeClient
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        // The page's script waits until the JsResult is completed, which happens through the OK
        // listener here or the cancel listener below; returning true tells WebView that this
        // client shows the alert.
        Dialog dialog = new AlertDialog.Builder(this.browser.getContext()).setTitle(R.string.message_dialog_title).setMessage(message).setPositiveButton(android.R.string.ok, new JsConfirmClickListener(this, jsResult)).create();
        dialog.setOnCancelListener(new JsCancelListener(this, jsResult));
        // Back presses and outside touches are turned off, so the OK button is the normal way to
        // finish the alert.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        // Progress runs from 0 to 100; anything above 10 on a hidden browser sends the delayed
        // message each time progress changes.
        if (!this.browser.visible && i > 10) {
            this.browser.delayHandler.sendEmptyMessage(1010);
            // The pending-refresh flag lets the bridge notice fire only once while the flag stays
            // set.
            if (!Browser.isPendingRefresh(this.browser)) {
                Browser.setPendingRefresh(this.browser, true);
                WebviewJavaScriptBridge.getInstance().onWebviewPageLoadFinish();
            }
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        if (this.browser.receiveWebPageTitleListener != null) {
            this.browser.receiveWebPageTitleListener.onResult(webView.getUrl(), str);
        }
    }
}
