/*
 * Sends message code 1 to the page's UI handler, so the index refresh runs on the handler's thread
 * whichever thread calls run.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.hangqing.SanBanPage;

public class SanBanRefreshTask implements Runnable {
    final SanBanPage page;

    public SanBanRefreshTask(SanBanPage page) {
        this.page = page;
    }

    @Override // java.lang.Runnable
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        SanBanPage.getUiHandler(this.page).sendMessage(msg);
    }
}
