/*
 * Updates the read flags of a list of NewsItem3 from two stores before the list is shown. Type -1
 * items are looked up in MiddlewareProxy by their numeric news id, and all other items in
 * PushService by index. The same list object is passed on, and NewsTouTiaoHandler case 3 makes it
 * owner.newsList and hands it to setItems.
 */
package unnamed;

import com.evtanix.android.component.NewsTouTiao;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.List;

/**
 * Refreshes each item's read flag, then posts the whole list as message 3 through getNewsHandler(owner).
 */
public class NewsReadStateUpdater implements Runnable {
    final NewsTouTiao owner;
    final List items;

    public NewsReadStateUpdater(NewsTouTiao newsTouTiao, List items) {
        owner = newsTouTiao;
        this.items = items;
    }

    @Override
    public void run() {
        int size = items.size();
        for (int index = 0; index < size; index++) {
            NewsItem3 newsItem = (NewsItem3) items.get(index);
            if (newsItem.getType() == -1) {
                try {
                    // A null or non-numeric id makes parseLong throw; the stack trace is printed
                    // and the flag stays as it was. States other than 0 and 2 also leave the flag
                    // unchanged.
                    int newsState = MiddlewareProxy.getNewsState(Long.parseLong(newsItem.getNewsId()), null);
                    if (newsState == 0) {
                        newsItem.setRead(false);
                    } else if (newsState == 2) {
                        newsItem.setRead(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // This branch has no try, so an exception from PushService ends run before message
                // 3 is sent.
                int readState = PushService.getInstance().loadMessage(newsItem.getIndex()).getReadState();
                if (readState == 1) {
                    newsItem.setRead(true);
                } else if (readState == 0) {
                    newsItem.setRead(false);
                }
            }
        }
        // 通知主UI线程更新View
        NewsTouTiao.getNewsHandler(owner).obtainMessage(3, items).sendToTarget();
    }
}
