/*
 * Holds one list entry: a name that the adapter puts into the URL it opens, a value, and the HTML
 * text shown in the row.
 */
package unnamed;

import com.evtanix.android.component.FeedBackSendPage;

public class FeedBackItem{
        public String name;
        public String value;
        public String html;
        final FeedBackSendPage page;

        public FeedBackItem(FeedBackSendPage feedbacksendpage, String name, String value, String html) {
            page = feedbacksendpage;
            this.name = name;
            this.value = value;
            this.html = html;
        }
    }
