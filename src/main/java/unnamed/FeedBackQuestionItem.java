/*
 * Holds one question's title and URL for the feedback list, tied to its owning page.
 */
package unnamed;

import com.evtanix.android.component.FeedBackListPage;

/**
 * 单个问题对象
 */
public class FeedBackQuestionItem {
    public String title;
    public String url;
    final FeedBackListPage page;

    public FeedBackQuestionItem(FeedBackListPage page) {
        this.page = page;
    }
}
