/*
 * Applies paging results to the NewsZixuan list. Built with no Handler arguments, it runs messages
 * on the looper of the thread that created it. Messages 1 and 2 add or remove the load-more
 * footer, based on whether the adapter grew since the previous count and whether the page index
 * has reached the maximum. Message 2 then loads the next page and rebuilds the request url.
 * Message 3 removes the footer, 4 replaces the adapter's items and 5 appends them, each followed
 * by notifyDataSetChanged; 4 and 5 ignore an obj that is not a List.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.NewsZixuan;

import java.util.List;

public class NewsZixuanHandler extends Handler {
    final NewsZixuan owner;

    public NewsZixuanHandler(NewsZixuan owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Show the load-more footer only while further pages remain
                if (NewsZixuan.getAdapter(this.owner) != null) {
                    int loadcount = NewsZixuan.getAdapter(this.owner).getCount();
                    // The footer is removed when the count matches the previous count, meaning no
                    // new rows arrived, or when the last page is reached. Otherwise it is added if
                    // it is not already there.
                    if (NewsZixuan.getPreviousCount(this.owner) == loadcount || NewsZixuan.getPageIndex(this.owner) == NewsZixuan.getMaxPage(this.owner)) {
                        if (this.owner.getFooterViewsCount() > 0) {
                            this.owner.removeFooterView(NewsZixuan.getLoadMoreView(this.owner));
                            return;
                        }
                        return;
                    } else if (this.owner.getFooterViewsCount() == 0) {
                        this.owner.addFooterView(NewsZixuan.getLoadMoreView(this.owner));
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 2:
                if (NewsZixuan.getAdapter(this.owner) != null) {
                    int count = NewsZixuan.getAdapter(this.owner).getCount();
                    if (NewsZixuan.getPreviousCount(this.owner) == count || NewsZixuan.getPageIndex(this.owner) == NewsZixuan.getMaxPage(this.owner)) {
                        if (this.owner.getFooterViewsCount() > 0) {
                            this.owner.removeFooterView(NewsZixuan.getLoadMoreView(this.owner));
                        }
                    } else if (this.owner.getFooterViewsCount() == 0) {
                        this.owner.addFooterView(NewsZixuan.getLoadMoreView(this.owner));
                    }
                }
                // Unlike message 1, this updates the footer and then loads a page, even when the
                // adapter is null.
                NewsZixuan.loadPage(this.owner);
                // The page index is read after loadPage. The offset is index times 25 and the page
                // size is 25, so index 2 gives offset 50 and count 25. The format receives the tab
                // parameter, the offset and the count, in that order.
                NewsZixuan.setRequestUrl(this.owner, String.format(this.owner.urlFormat, new Object[]{this.owner.getTabParam(), Integer.valueOf((NewsZixuan.getPageIndex(this.owner) * 25) + 0), Integer.valueOf(25)}));
                return;
            case 3:
                if (this.owner.getFooterViewsCount() > 0) {
                    this.owner.removeFooterView(NewsZixuan.getLoadMoreView(this.owner));
                    return;
                }
                return;
            // Replaces the whole list, so the adapter shows only this result.
            case 4:
                if ((msg.obj instanceof List) && NewsZixuan.getAdapter(this.owner) != null) {
                    NewsZixuan.getAdapter(this.owner).setItems((List) msg.obj);
                    NewsZixuan.getAdapter(this.owner).notifyDataSetChanged();
                    return;
                }
                return;
            // appendItems adds into the existing list, so the rows of a newly loaded page follow
            // the earlier rows.
            case 5:
                if ((msg.obj instanceof List) && NewsZixuan.getAdapter(this.owner) != null) {
                    NewsZixuan.getAdapter(this.owner).appendItems((List) msg.obj);
                    NewsZixuan.getAdapter(this.owner).notifyDataSetChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
