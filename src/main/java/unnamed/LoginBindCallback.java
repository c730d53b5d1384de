/*
 * Receives login results for the bind list page. On success the pending account is cleared and
 * then handler message 2 is sent. On failure the same message is sent, but the pending account is
 * kept, and the retry paths read it. onResult posts DialogMessage and BinaryMessage responses to
 * the page as BindResultTask or BindErrorTask, and ignores any other type.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;

public class LoginBindCallback implements LoginCallback {
    final WeiTuoLoginBindListPage page;

    public LoginBindCallback(WeiTuoLoginBindListPage page) { this.page = page; }

    @Override
    public void onSuccess(String yybId, String accountNo, StockRecord record) {
        WeiTuoLoginBindListPage.setPendingAccount(page, null);
        WeiTuoLoginBindListPage.getHandler(page).sendEmptyMessage(2);
    }

    @Override
    public void onFailure(String yybId, String accountNo, StockRecord record) {
        WeiTuoLoginBindListPage.getHandler(page).sendEmptyMessage(2);
    }

    @Override
    public void onResult(ResponseData data, StockRecord request) {
        if (data instanceof DialogMessage) {
            page.post(new BindResultTask(this, data, request));
            return;
        }
        if (data instanceof BinaryMessage) {
            page.post(new BindErrorTask(this, data));
        }
    }
}
