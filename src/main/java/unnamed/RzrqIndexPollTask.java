/*
 * Delayed task that sends MSG_DIALOG_DISMISS to the index page's handler when it runs, closing the
 * popup that RzrqIndexHandler showed after the timeout.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.weituo.rzrq.RZRQIndexPage;

class RzrqIndexPollTask implements Runnable {
    final RzrqIndexHandler owner;

    RzrqIndexPollTask(RzrqIndexHandler owner_)
    {
        this.owner = owner_;
    }

    public void run() {
        Message msg = new Message();
        msg.what = RzrqIndexHandler.MSG_DIALOG_DISMISS;
        RZRQIndexPage.getHandler(owner.indexPage).sendMessage(msg);
    }
}
