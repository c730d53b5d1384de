/*
 * Handler for the feedback list load. Code 1 stores the parsed list, refreshes it and records the
 * request time in preferences; code 2 only refreshes. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.FeedBackListPage;

import java.util.List;

public class FeedBackListHandler extends Handler {
    private final FeedBackListPage page;

    public FeedBackListHandler(FeedBackListPage page) {
        this.page = page;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1: {
                FeedBackListPage.setFeedbackItems(page, (List) msg.obj);
                FeedBackListPage.refreshList(page);

                // The time is written only on success, so a failed load leaves the stored time
                // unchanged.
                PreferenceUtil.putLong(page.getContext(), //
                    "sp_feedback_table", "sp_key_feedback_request_time",
                    System.currentTimeMillis());

                break;
            }
            case 2: {
                FeedBackListPage.refreshList(page);
                break;
            }
        }
    }
}
