/*
 * Opens a browser page on click: it turns the relative_url_action string into a page name through
 * BrokerUtil, wraps it in a common browser entity and sends it to MiddlewareProxy as one action
 * request.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

/**
 * Action中心点击监听
 */
public class BrowserActionClickListener implements View.OnClickListener {
    private final CommonBrowserLayout browser;

    public BrowserActionClickListener(CommonBrowserLayout browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        String url = BrokerUtil.buildPageName(browser.getResources().getString(R.string.relative_url_action));
        ActionRequest2 request = new ActionRequest2(1, 2918);
        // The last argument here is 1, while the favorite listener passes 2 for its page.
        request.setParam(new FrameActionBase(19, CommonBrowserLayout.createCommonBrowserEnity(
            url, R.layout.page_browserlayout, 1)));
        MiddlewareProxy.executorAction(request);
    }
}
