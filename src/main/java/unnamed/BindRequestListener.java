package unnamed;

import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;
import com.evtanix.middleware.MiddlewareProxy;

public class BindRequestListener implements ActionCallback {
    final WeiTuoLoginBindListPage page;
    final AccountInfo2 account;

    public BindRequestListener(WeiTuoLoginBindListPage page, AccountInfo2 responder) {
        this.page = page;
        this.account = responder;
    }

    @Override
    public void onCancel() {
        WeiTuoLoginBindListPage.resetPage(page);
    }

    @Override
    public void onCodeEntered(String call) {
        // The code is stored with mode 2 under the current user. Then a bind order is sent for
        // this account with a pending request of status 1.
        BindingAccountManager.getInstance().putValue(MiddlewareProxy.getUserId(), call, 2);
        PendingRequest verdict = new PendingRequest();
        verdict.status = 1;
        BindingAccountManager.getInstance().executeOrderAction(account, false, 2940, verdict, true);
    }

    @Override
    public void onFinished(boolean room) {
    }
}
