/*
 * Network task for WebViewActivity. request sends a request through MiddlewareProxy with this
 * task's instanceId. onStart fires a background request and loads default tech data. onFinish
 * clears the UI manager's page listener, then reports a false result with an empty string to the
 * activity.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.WebViewActivity;

public class WebViewRequestTask extends AuthNetWorkClientTask {
    final WebViewActivity activity;

    public WebViewRequestTask(WebViewActivity webviewactivity) {
        this.activity = webviewactivity;
    }

    @Override
    public void request() {
        MiddlewareProxy.request(2024, 1024, this.instanceId, "");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        UiManager uimanager = MiddlewareProxy.getUiManager();
        if (uimanager != null) {
            uimanager.setPageListener((PageListener) null);
        }
        this.activity.handleResult(false, "");
    }

    @Override
    public void onStart(int requestId) {
        MiddlewareProxy.requestInBackGround(2201, -1, -1, 1, "", false);
        TechDataManager.getInstance().loadDefault();
        if (HexinApplication.getInstance() != null) {
        }
    }
}
