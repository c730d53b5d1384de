/*
 * Chooses between two actions depending on BrokerUtil.isPrimaryBroker(). In the primary case it
 * opens a browser page built from the relative_url_favorite string; otherwise it sends a bare
 * request with a different id.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

/**
 * 收藏点击监听
 */
public class BrowserFavoriteClickListener implements View.OnClickListener {
    private final CommonBrowserLayout browser;

    public BrowserFavoriteClickListener(CommonBrowserLayout browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        if (BrokerUtil.isPrimaryBroker()) {
            ActionRequest2 request = new ActionRequest2(1, 2920);
            request.setParam(new FrameActionBase(19, CommonBrowserLayout.createCommonBrowserEnity(
                BrokerUtil.buildPageName(browser.getResources().getString(R.string.relative_url_favorite)),
                R.layout.page_browserlayout, 2)));
            MiddlewareProxy.executorAction(request);
        } else {
            // No parameter is attached in this branch, unlike the primary-broker path.
            MiddlewareProxy.executorAction(new ActionRequest2(1, 2917));
        }
    }
}
