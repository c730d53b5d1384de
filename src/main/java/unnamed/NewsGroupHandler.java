/*
 * Applies NewsGroup data updates on the Handler's thread, keyed by msg.what. Code 1 publishes the
 * fully loaded newsItems and drops appendedItems, code 8 shows appendedItems only while no full
 * load has completed, code 3 re-sends newsItems, and code 4 removes the load-more footer. Codes 1
 * and 8 add or remove footerView depending on whether more pages remain. The handler relies on
 * NewsGroup fields (adapter, counts, pages, item lists) that other code fills before sending the
 * message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.NewsGroup;

/**
 * NewsGroup 的消息处理: 刷新列表数据并按需显示/移除底部视图
 */
public class NewsGroupHandler extends Handler {
    final NewsGroup newsGroup;
    public NewsGroupHandler(NewsGroup newsGroup) { this.newsGroup = newsGroup; }

    @Override
    public void handleMessage(Message msg) {
        int what = Integer.valueOf(msg.what);
        Logger.debug("NewsGroup", "MyHandler handleMessage" + what);
        switch (what) {
            // Footer logic runs only when paging is on (pageSize > 0). For example, with
            // totalCount 45, 40 items and currentPage 2 of 3, neither end test holds, so the
            // footer is added.
            case 1:
                if (newsGroup.adapter != null) {
                    newsGroup.dataLoaded = true;
                    newsGroup.itemCount = newsGroup.newsItems.size();
                    if (newsGroup.pageSize > 0) {
                        // Either test alone counts as the end: reaching totalCount items or
                        // reaching the last page removes the footer.
                        if ((newsGroup.itemCount >= newsGroup.totalCount) || (newsGroup.currentPage >= newsGroup.totalPages)) {
                            if (newsGroup.getFooterViewsCount() > 0) {
                                newsGroup.removeFooterView(newsGroup.footerView);
                            }
                        } else if (newsGroup.getFooterViewsCount() == 0) {
                            newsGroup.addFooterView(newsGroup.footerView);
                        }
                    }
                    newsGroup.adapter.setItems(newsGroup.newsItems);
                    if (newsGroup.appendedItems != null) {
                        newsGroup.appendedItems.clear();
                        newsGroup.appendedItems = null;
                    }
                }
                break;
            // Once code 1 has set dataLoaded, later code 8 messages are ignored, so appended data
            // never replaces a full load.
            case 8:
                if (!newsGroup.dataLoaded && newsGroup.adapter != null && newsGroup.appendedItems != null) {
                    newsGroup.itemCount = newsGroup.appendedItems.size();
                    // Keeps the footer only while both the count and the page differ from their
                    // totals; matching either one removes it.
                    if ((newsGroup.itemCount != newsGroup.totalCount) && (newsGroup.currentPage != newsGroup.totalPages)) {
                        if (newsGroup.getFooterViewsCount() == 0) {
                            newsGroup.addFooterView(newsGroup.footerView);
                        }
                    } else if (newsGroup.getFooterViewsCount() > 0) {
                        newsGroup.removeFooterView(newsGroup.footerView);
                    }
                    newsGroup.adapter.setItems(newsGroup.appendedItems);
                }
                break;
            // adapter is not checked for null here, so it must be set before code 3 is sent.
            case 3:
                newsGroup.adapter.setItems(newsGroup.newsItems);
                break;
            // Notifies only when a footer was actually removed.
            case 4:
                if (newsGroup.getFooterViewsCount() > 0) {
                    newsGroup.removeFooterView(newsGroup.footerView);
                    newsGroup.adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
