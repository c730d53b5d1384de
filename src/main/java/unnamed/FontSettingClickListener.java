/*
 * Opens the middleware font setting dialog for the browser on click, passing both the browser and
 * its context.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * 字体设置点击监听
 */
public class FontSettingClickListener implements View.OnClickListener {
    private final CommonBrowserLayout browser;

    public FontSettingClickListener(CommonBrowserLayout browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        MiddlewareProxy.showFontSettingDialog(browser, browser.getContext());
    }
}
