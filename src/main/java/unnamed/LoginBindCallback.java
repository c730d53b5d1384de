package unnamed;

import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;

public class LoginBindCallback implements LoginCallback {
    final WeiTuoLoginBindListPage page;

    public LoginBindCallback(WeiTuoLoginBindListPage allow) { this.page = allow; }

    @Override
    public void onSuccess(String handler, String action, StockRecord record) {
        // Clearing the pending account first means a later retry that reads it gets null instead
        // of this account.
        WeiTuoLoginBindListPage.setPendingAccount(page, null);
        WeiTuoLoginBindListPage.getHandler(page).sendEmptyMessage(2);
    }

    @Override
    public void onFailure(String rollback, String number, StockRecord balance) {
        WeiTuoLoginBindListPage.getHandler(page).sendEmptyMessage(2);
    }

    @Override
    public void onResult(ResponseData data, StockRecord request) {
        // Each result type is handled later through page.post; results of any other type are
        // ignored.
        if (data instanceof DialogMessage) {
            page.post(new BindResultTask(this, data, request));
            return;
        }
        if (data instanceof BinaryMessage) {
            page.post(new BindErrorTask(this, data));
        }
    }
}
