/*
 * When onAction fires, tells the WebViewActivity to handle its result with false and a null value.
 */
package unnamed;

import com.evtanix.plat.android.WebViewActivity;

public class WebViewCallback implements BackStackClearListener {
    final WebViewActivity activity;

    public WebViewCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onAction() {
        this.activity.handleResult(false, null);
    }
}
