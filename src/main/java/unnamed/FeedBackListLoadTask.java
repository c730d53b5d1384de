/*
 * Fetches feedback JSON from the page's URL and posts code 2 to the page handler on a null or
 * empty reply. Otherwise it posts the parsed list with code 1 and caches the raw text in a file.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.FeedBackListPage;
import com.evtanix.util.HexinUtils;

import java.util.List;

public class FeedBackListLoadTask implements Runnable {
    private final FeedBackListPage page;

    public FeedBackListLoadTask(FeedBackListPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        String url = FeedBackListPage.getRequestUrl(page);
        String content = HexinUtils.requestJsonString(url);

        // 请求出错
        if (content == null || "".equals(content)) {
            FeedBackListPage.getHandler(page).sendEmptyMessage(2);
            return;
        }

        List items = FeedBackListPage.parseItems(page, content);
        Message msg = FeedBackListPage.getHandler(page).obtainMessage(1, items);
        FeedBackListPage.getHandler(page).sendMessage(msg);
        // The file is written after the message is sent, so the list can refresh before the cache
        // is saved.
        FileStorage.writeFile(page.getContext(), content.getBytes(), "feedback_questiontype_info.txt");
    }
}
