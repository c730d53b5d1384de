/*
 * Runnable that fetches the user-center URL, stores it on the web view and then loads it into the
 * view's browser.
 */
package unnamed;

import com.evtanix.android.component.UserInfoWebView;
import com.evtanix.middleware.MiddlewareProxy;

public class UserInfoWebLoadTask implements Runnable {
    final UserInfoWebView webView;

    public UserInfoWebLoadTask(UserInfoWebView view) {
        this.webView = view;
    }

    @Override
    public void run() {
        // Without a browser, the URL is neither fetched nor stored.
        if (UserInfoWebView.getBrowser(this.webView) != null) {
            UserInfoWebView.setCenterUrl(this.webView, MiddlewareProxy.getUserCenterUrl(this.webView.getContext()));
            UserInfoWebView.getBrowser(this.webView).loadUrl(UserInfoWebView.getCenterUrl(this.webView));
        }
    }
}
