/*
 * Runnable that pushes a title, a URL and a font-zoom tag into a CommonBrowserLayout, then
 * refreshes the favorite marker and the title-bar layout. The same tag is the key checked against
 * ZxManager, so the favorite state shown depends on whether that tag is stored there. The position
 * selects the layout mode passed to FavoriteToastHelper.
 */
package unnamed;

import android.view.ViewGroup;

import com.evtanix.android.component.CommonBrowserLayout;

/**
 * UI 更新任务
 */
public class CommonBrowserUpdateTask implements Runnable {
    private final CommonBrowserLayout browser;
    private final String tag;
    private final String title;
    private final String url;
    private final int position;

    public CommonBrowserUpdateTask(CommonBrowserLayout browser, String title, String url, String tag, int position) {
        this.browser = browser;
        this.title = title;
        this.url = url;
        this.tag = tag;
        this.position = position;
    }

    @Override
    public void run() {
        CommonBrowserLayout.setCurrentTitle(browser, title);
        CommonBrowserLayout.setCustomUrl(browser, url);

        CommonBrowserLayout.setFontZoom(browser, tag);

        boolean has = ZxManager.getInstance().containsItem(tag);
        FavoriteToastHelper.setFavoriteState(CommonBrowserLayout.getTitleView(browser), has);
        FavoriteToastHelper.setLayoutMode(position, (ViewGroup) CommonBrowserLayout.getTitleBar(browser),
            CommonBrowserLayout.getTitleView(browser), CommonBrowserLayout.getActionButton(browser));
    }
}
