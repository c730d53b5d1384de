/*
 * Handles messages on the looper of the thread that created it: code 1, as sent by
 * SanBanRefreshTask, refreshes the page's index views, and other codes are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.hangqing.SanBanPage;

public class SanBanHandler extends Handler {
    final SanBanPage page;

    public SanBanHandler(SanBanPage page) {
        this.page = page;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                SanBanPage.refreshIndexViewsFrom(this.page);
                return;
            default:
                return;
        }
    }
}
