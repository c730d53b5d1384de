/*
 * Handles the first page's popup and overlay messages, holding the page only weakly so queued
 * messages neither keep it alive nor act on it once it is gone.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.hkustrade.HkUsTradeFirstPage;

import java.lang.ref.WeakReference;

public class FirstPageHandler3 extends Handler {

    private final WeakReference pageRef;

    /**
     * No Looper is passed in, so the handler is bound to the Looper of the thread that constructs
     * it.
     */
    public FirstPageHandler3(HkUsTradeFirstPage firstPage) {
        this.pageRef = new WeakReference(firstPage);
    }

    @Override
    public void handleMessage(Message msg) {
        if (pageRef != null) {
            HkUsTradeFirstPage page = (HkUsTradeFirstPage) pageRef.get();
            if (msg != null && page != null) {
                switch (msg.what) {
                    case HkUsTradeFirstPage.SHOW_POP_UP_NOTICE:
                        HkUsTradeFirstPage.showMorePopup(page);
                        // The scheduled runnable later sends DISMISS_POP_UP_NOTICE back here,
                        // after the page's popup dismiss delay in milliseconds.
                        postDelayed(new FirstPageDelayedMessageRunnable(this),
                                HkUsTradeFirstPage.getPopupDismissDelay(page));
                        break;

                    case HkUsTradeFirstPage.DISMISS_POP_UP_NOTICE:
                        HkUsTradeFirstPage.dismissMorePopup(page);
                        break;

                    case 3:
                        HkUsTradeFirstPage.layoutRefreshOverlay(page);
                        break;
                }
            }
        }
    }
}
