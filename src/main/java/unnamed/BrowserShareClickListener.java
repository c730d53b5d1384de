/*
 * Records a share behaviour string, then passes the browser's current title and custom URL to
 * MiddlewareProxy.handleWebShare, with an empty string and the tag "zx" as the other arguments.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * 分享点击监听
 */
public class BrowserShareClickListener implements View.OnClickListener {
    private final CommonBrowserLayout browser;

    public BrowserShareClickListener(CommonBrowserLayout browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        MiddlewareProxy.saveBehaviorStr("share_common_yy");
        MiddlewareProxy.handleWebShare(browser.getContext(), "",
                CommonBrowserLayout.getCurrentTitle(browser), CommonBrowserLayout.getCustomUrl(browser),"zx");
    }
}
