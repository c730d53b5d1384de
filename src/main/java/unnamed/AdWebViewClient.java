package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.AdView;

/**
 * Follows the loading of an ad page: a new page is not ready until it says so; a page that fails
 * leaves the ad view ready for the next one, hidden.
 */
public class AdWebViewClient extends WebViewClient {
    final AdView view;

    public AdWebViewClient(AdView view) {
        this.view = view;
    }

    @Override
    public void onPageStarted(WebView webView, String url, android.graphics.Bitmap favicon) {
        AdView.setPageReady(view, false);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        view.changeState(AdView.AD_READY_STATE);
    }
}
