/*
 * A TextView used as a page body for NewsWarningContentPage, and all of its lifecycle callbacks do
 * nothing. Its only active hook is parseRuntimeParam. That method takes an action with id 37
 * carrying a QuoteRequest, uses the request's tag as both the title and the share title, and then
 * shows the request through showMessage.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.evtanix.android.component.NewsWarningContentPage;

public class NewsWarningPageView extends TextView implements PageLifecycle {
    final NewsWarningContentPage page;

    public NewsWarningPageView(NewsWarningContentPage page, Context context) {
        super(context);
        this.page = page;
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(ActionItem action) {
        Logger.debug("AM_NEWS", "NewsZXContentPage parseRuntimeParam()");
        // A null action, any other id, or a payload that is not a QuoteRequest is ignored.
        if (action != null && action.getId() == 37) {
            Object data = action.getPayload();
            if (data instanceof QuoteRequest) {
                QuoteRequest item = (QuoteRequest) data;
                NewsWarningContentPage.setTitle(page, item.tag);
                NewsWarningContentPage.setShareTitle(page, item.tag);
                NewsWarningContentPage.showMessage(page, item);
            }
        }
    }
}
