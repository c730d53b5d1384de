/*
 * Subclass of WebClient that calls handler.cancel() on any SSL certificate error, so the WebView
 * stops loading that page instead of going on; every other callback comes from WebClient.
 */
package unnamed;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.evtanix.plat.android.WebViewActivity;

public class SslAcceptingWebClient extends WebClient {
    final WebViewActivity activity2;

    public SslAcceptingWebClient(WebViewActivity activity) {
        super(activity);
        this.activity2 = activity;
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
