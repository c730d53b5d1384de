/*
 * Delivers the delayed follow-up that FirstPageHandler3 schedules after showing its popup, by
 * sending that handler a fresh message when run.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.weituo.hkustrade.HkUsTradeFirstPage;

class FirstPageDelayedMessageRunnable implements Runnable {

    final FirstPageHandler3 handler;

    FirstPageDelayedMessageRunnable(FirstPageHandler3 pageHandler) {
        this.handler = pageHandler;
    }

    @Override
    public void run() {
        // The handler treats DISMISS_POP_UP_NOTICE as dismissing the more popup.
        Message msg = new Message();
        msg.what = HkUsTradeFirstPage.DISMISS_POP_UP_NOTICE;
        // The message goes back through the same handler, so it is handled on that handler's
        // Looper.
        handler.sendMessage(msg);
    }
}
