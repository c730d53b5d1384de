/*
 * Fetches JSON from a given URL and, when the reply is non-empty and parses to a non-null list,
 * hands the items to the page for display; a failure ends without any message.
 */
package unnamed;

import com.evtanix.android.component.FeedBackSendPage;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;

public class FeedBackSendLoadTask implements Runnable {

    private final FeedBackSendPage page;
    private final String url;

    public FeedBackSendLoadTask(FeedBackSendPage page, String url) {
        this.page = page;
        this.url = url;
    }

    @Override
    public void run() {
        String result = HexinUtils.requestJsonString(url);

        // 请求出错
        if (result == null || "".equals(result)) {
            return;
        }

        ArrayList items = FeedBackSendPage.parseItems(page, result);
        if (items != null) {
            FeedBackSendPage.showItems(page, items);
        }
    }
}
