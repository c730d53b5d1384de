/*
 * Runs on the Handler's looper and reacts to WHAT_STATUS_CHANGED messages by reading the NewsBase
 * status field, updating the pull-to-refresh view when one exists and then forwarding the status
 * to onRequestStatus. Message codes other than WHAT_STATUS_CHANGED are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.NewsBase;

/**
 * 根据请求状态更新下拉刷新控件
 */
public class NewsBaseHandler extends Handler {
    final NewsBase newsBase;
    public NewsBaseHandler(NewsBase newsBase) { this.newsBase = newsBase; }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case NewsBase.WHAT_STATUS_CHANGED:
                if (newsBase.pullRefreshView != null) {
                    // Status 1 turns pull-to-refresh off; statuses 2, 4, 5 and 7 end the refresh
                    // animation and turn it back on; any other status leaves the view as it is.
                    if (1 == NewsBase.getStatusField(newsBase)) {
                        newsBase.pullRefreshView.setPullToRefreshEnabled(false);
                    } else if (2 == NewsBase.getStatusField(newsBase)
                            || 4 == NewsBase.getStatusField(newsBase)
                            || 7 == NewsBase.getStatusField(newsBase)
                            || 5 == NewsBase.getStatusField(newsBase)) {
                        newsBase.pullRefreshView.onRefreshComplete();
                        newsBase.pullRefreshView.setPullToRefreshEnabled(true);
                    }
                }
                // Forwarded even when pullRefreshView is null, so NewsBase sees every status
                // change.
                newsBase.onRequestStatus(NewsBase.getStatusField(newsBase));
                break;
        }
    }
}
