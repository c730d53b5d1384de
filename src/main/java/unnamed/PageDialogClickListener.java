/*
 * Dismisses a dialog and then acts on its code. Action 2 clears the login state and then resets
 * the page, action 3 only resets the page, and any other code does nothing further.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;

public class PageDialogClickListener implements View.OnClickListener {
    final WeiTuoLoginBindListPage page;
    final Dialog dialog;
    final int action;

    public PageDialogClickListener(WeiTuoLoginBindListPage page, Dialog dialog, int action) {
        this.page = page;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (action == 2) {
            // The login state is cleared before the reset, which is the same order
            // LoginResultListener uses.
            WeiTuoLoginBindListPage.clearLoginState(page);
            WeiTuoLoginBindListPage.resetPage(page);
        } else if (action == 3) {
            WeiTuoLoginBindListPage.resetPage(page);
        }
    }
}
