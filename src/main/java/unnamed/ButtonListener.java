package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionRevisePassword;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * OK of the server's reply to a password change: closes it; after a change (3004) the option
 * account has to log in again with the new password, so the login page opens.
 */
public class ButtonListener implements View.OnClickListener {

    final StockOptionRevisePassword page;
    final int dialogId;
    final Dialog dialog;

    public ButtonListener(StockOptionRevisePassword page, int dialogId, Dialog dialog) {
        this.page = page;
        this.dialogId = dialogId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialogId == 3004) {
            StockOptionRevisePassword.accessSendExitRequest(page);
        } else if (dialogId == 3000) {
            MiddlewareProxy.gotoQiQuanLoginPage();
        }
    }
}
