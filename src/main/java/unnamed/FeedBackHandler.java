/*
 * Turns numbered messages posted to this handler into calls on static helpers of the feedback
 * page, so page updates run on the handler's thread. The send task posts code 5 with a parsed JSON
 * reply, or code 3 to fall back to the default items. Code 1 refreshes the view, code 2 pushes the
 * current items into the adapter, and code 4 looks up questions for a text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.FeedBackSendPage;

import org.json.JSONObject;

public class FeedBackHandler extends Handler{
    final FeedBackSendPage page;

    public FeedBackHandler(FeedBackSendPage feedbacksendpage) {
        super();
        page = feedbacksendpage;
    }

    @Override
    public void handleMessage(Message message) {
        // Code 4 looks up questions only when obj is a String. Code 5 casts obj to JSONObject. Unknown
        // codes are ignored.
        switch (message.what) {
        case 1:
            FeedBackSendPage.refreshView(page);
            break;
        case 2:
            // If the adapter does not exist yet, the current items are dropped, not queued for
            // later.
            if (FeedBackSendPage.getAdapter(page) != null) {
				FeedBackSendPage.getAdapter(page).setItems(FeedBackSendPage.getCurrentItems(page)); 
        	}
            break;
        case 3:
            // The send task posts code 3 when the reply's code is missing or nonzero.
            FeedBackSendPage.showItems(page, FeedBackSendPage.getDefaultItems(page));
            break;
        case 4:
            if (message.obj instanceof String) {
                FeedBackSendPage.lookUpQuestions(page, (String) message.obj);
            }
            break;
        case 5: {
            JSONObject json = (JSONObject) message.obj;

            FeedBackSendPage.parseItems(page, json);
            break;
        }
        default:
            break;
        }
    }
}
