/*
 * Applies NewsTouTiao list updates on the handler's looper thread, so code on other threads, such
 * as NewsReadStateUpdater, posts its results instead of touching views directly. Several codes
 * share owner.newsList and owner.adapter. Code 2 empties both and starts a new request, 3 and 5
 * feed newsList back into the adapter, and 5 also decides footer visibility from currentPage,
 * pageCount and the next page url.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.NewsTouTiao;

import java.util.List;

/**
 * Message codes: 1 redraws, 2 clears and re-requests, 3 replaces the list from msg.obj, 4 drops
 * the footer, 5 sets the footer by paging, and 6 calls downloadPendingImages(owner).
 */
public class NewsTouTiaoHandler extends Handler {
    final NewsTouTiao owner;

    public NewsTouTiaoHandler(NewsTouTiao newsTouTiao) {
        owner = newsTouTiao;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 1:
                if (owner.adapter != null) {
                    owner.adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (owner.adapter != null) {
                    // The request time is recorded just before requestNews, so it marks when the
                    // new request starts.
                    owner.newsList.clear();
                    owner.adapter.clear();
                    NewsTouTiao.setLastRequestTime(owner, System.currentTimeMillis());
                    owner.requestNews(owner.newsRequest);
                }
                break;
            case 3:
                // This case has no null check, so owner.adapter must already be set, and msg.obj
                // must be a List.
                owner.newsList = (List) msg.obj;
                owner.adapter.setItems(owner.newsList);
                break;
            case 4:
                if (owner.getFooterViewsCount() > 0) {
                    owner.removeFooterView(owner.footerView);
                    owner.adapter.notifyDataSetChanged();
                }
                break;
            case 5:
                if (owner.adapter != null) {
                    // With newsCount at 0 the footer is left as it is, but the items are still
                    // reset. For example, currentPage 1 of pageCount 3 with a next url adds the
                    // footer once, while currentPage 3 of 3 removes it.
                    if (owner.newsCount > 0) {
                        // The footer is shown only while pages remain and getNextPageUrl(owner) is non-null.
                        // The getFooterViewsCount checks keep it from being added twice.
                        if (owner.currentPage < owner.pageCount
                                && NewsTouTiao.getNextPageUrl(owner) != null) {
                            // 显示列表尾
                            if (owner.getFooterViewsCount() == 0) {

                                owner.addFooterView(owner.footerView);

                            }
                        } else {
                            // 隐藏列表尾
                            if (owner.getFooterViewsCount() > 0) {
                                owner.removeFooterView(owner.footerView);
                            }
                        }
                    }
                    owner.adapter.setItems(owner.newsList);
                }
                break;
            case 6:
                NewsTouTiao.downloadPendingImages(owner);
                break;
        }

        super.handleMessage(msg);
    }
}
