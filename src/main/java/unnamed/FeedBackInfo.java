/*
 * Plain holder for a feedback entry's title, content, phone and contact text, tied to the page
 * that created it.
 */
package unnamed;

import com.evtanix.android.component.FeedBackSendPage;

public class FeedBackInfo {
    public String title;

    final FeedBackSendPage page;

    public FeedBackInfo(FeedBackSendPage feedbacksendpage) {
        page = feedbacksendpage;
    }

    public String content;
    public String phone;
    public String contact;
}
