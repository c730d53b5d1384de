/*
 * Dismisses a dialog and, only for action 4, retries loginAccount with the page's pending account.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;

public class DialogRetryClickListener implements View.OnClickListener {
    final WeiTuoLoginBindListPage page;
    final Dialog dialog;
    final int action;

    public DialogRetryClickListener(WeiTuoLoginBindListPage page, Dialog dialog, int action) {
        this.page = page;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (action == 4) {
            // Action 4 in AccountActionDialogListener calls continueLogin, whereas this starts
            // loginAccount again.
            WeiTuoLoginBindListPage.loginAccount(page, WeiTuoLoginBindListPage.getPendingAccount(page));
        }
    }
}
