/*
 * A TextView that serves as the lifecycle hook for a NewsZXContentPage and passes theme-listener
 * registration and runtime parameters into the page's static accessors. onPageFinishInflate
 * registers the page's browser with ThemeManager and onRemove unregisters it, so the two calls
 * should come in pairs. parseRuntimeParam picks a path by the action item's id. Id 24 with a
 * StockDetail payload fills the stock fields and loads the page's url in the browser. Id 37 either
 * loads from a ZxDetailData payload or, for a QuoteRequest, loads the request's host url.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.evtanix.android.component.NewsZXContentPage;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

public class NewsZXContentView extends TextView implements PageLifecycle {
    final NewsZXContentPage page;

    public NewsZXContentView(NewsZXContentPage page, Context context) {
        super(context);
        this.page = page;
    }

    @Override
    public void onPageFinishInflate() {
        ThemeManager.addThemeChangeListener(NewsZXContentPage.getBrowser(this.page));
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onRemove() {
        ThemeManager.removeThemeChangeListener(NewsZXContentPage.getBrowser(this.page));
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(ActionItem aItem) {
        Logger.debug("AM_NEWS", "NewsZXContentPage parseRuntimeParam()");
        // A null item or any other id leaves the page unchanged.
        if (aItem != null && aItem.getId() == 24) {
            StockDetail detail = (StockDetail) aItem.getPayload();
            if (detail != null) {
                NewsZXContentPage.setStockName(this.page, detail.getStockName());
                NewsZXContentPage.setTitle(this.page, detail.getRemark());
                NewsZXContentPage.setEnabled(this.page, detail.isEnabled());
                NewsZXContentPage.setStockCode(this.page, detail.getStockCode());
                // The page's existing url is written back, so the browser loads the url the page
                // already held; no StockDetail field sets it.
                NewsZXContentPage.setUrl(this.page, NewsZXContentPage.getUrl(this.page));
                NewsZXContentPage.setMarket(this.page, detail.getMarket());
                Logger.debug("AM_NEWS", "NewsZXContentPage initData() mUrl=" + NewsZXContentPage.getUrl(this.page));
                NewsZXContentPage.getBrowser(this.page).loadCustomerUrl(NewsZXContentPage.getUrl(this.page));
            }
        } else if (aItem != null && aItem.getId() == 37) {
            Object payload = aItem.getPayload();
            if (payload instanceof ZxDetailData) {
                NewsZXContentPage.setZxData(this.page, (ZxDetailData) aItem.getPayload());
                // The stock name becomes the fixed news-list string resource, not a name taken
                // from the payload.
                NewsZXContentPage.setStockName(this.page, getResources().getString(R.string.page_newslist_name));
                NewsZXContentPage.setTitle(this.page, NewsZXContentPage.getZxData(this.page).title);
                NewsZXContentPage.setMarket(this.page, NewsZXContentPage.getZxData(this.page).market);
                NewsZXContentPage.loadData(this.page);
            } else if (payload instanceof QuoteRequest) {
                QuoteRequest req = (QuoteRequest) payload;
                NewsZXContentPage.setStockName(this.page, getResources().getString(R.string.page_newslist_name));
                NewsZXContentPage.setTitle(this.page, req.tag);
                // A null or empty host skips the load and leaves only the name and title set.
                if (!(req.host == null || "".equals(req.host))) {
                    this.page.loadZXByUrl(req.host);
                }
            }
        }
    }
}
