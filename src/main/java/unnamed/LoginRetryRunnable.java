/*
 * Sends handler message 2 and then opens the action dialog with action 4 and no account, because
 * that action resumes the page's pending account.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;

public class LoginRetryRunnable implements Runnable {
    final WeiTuoLoginBindListPage page;
    final String action;

    public LoginRetryRunnable(WeiTuoLoginBindListPage page, String action) {
        this.page = page;
        this.action = action;
    }

    @Override
    public void run() {
        WeiTuoLoginBindListPage.getHandler(page).sendEmptyMessage(2);
        WeiTuoLoginBindListPage.showActionDialog(page, null, 4, action);
    }
}
