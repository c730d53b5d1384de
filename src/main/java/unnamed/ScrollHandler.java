/*
 * Handler for a ViewScroller. Message code 2 marks its scroll as finished, and any other code
 * throws a RuntimeException naming the message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.view.ViewScroller;

public class ScrollHandler extends Handler {
    final ViewScroller scroller;

    /**
     * The private constructor holds the scroller; the public two-argument form delegates here.
     */
    private ScrollHandler(ViewScroller scroller) {
        this.scroller = scroller;
    }

    public ScrollHandler(ViewScroller scroller, ScrollRunnable runnable) {
        this(scroller);
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                ViewScroller.setScrollFinished(scroller, true);
                return;
            default:
                throw new RuntimeException("Unknown message " + msg);
        }
    }
}
