/*
 * Shows and hides the extra-account popup on the index page in response to messages; a null
 * message or an unknown code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.rzrq.RZRQIndexPage;

public class RzrqIndexHandler extends Handler {

    final RZRQIndexPage indexPage;

    public RzrqIndexHandler(RZRQIndexPage page) {
        indexPage = page;
    }

    static final int MSG_DIALOG_POP = 0x01;
    static final int MSG_DIALOG_DISMISS = 0x02;

    public void handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                // After showing the popup, it posts RzrqIndexPollTask to the page's handler with a
                // delay of getTimeoutMs. That task sends MSG_DIALOG_DISMISS, so each show is
                // followed by a timed dismiss.
                case MSG_DIALOG_POP:
                    RZRQIndexPage.invokeShowMoreAccountPopup(indexPage);
                    RZRQIndexPage.getHandler(indexPage).postDelayed(new RzrqIndexPollTask(this),
                            RZRQIndexPage.getTimeoutMs(indexPage));
                    break;
                case MSG_DIALOG_DISMISS:
                    RZRQIndexPage.invokeDismissMoreAccountPopup(indexPage);
                    break;
                default:
                    break;
            }
        }
    }
}
