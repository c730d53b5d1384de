/*
 * Confirm button that closes its dialog and then asks BindingAccountManager to request binding
 * info for the stored account, with results going to the page's runtimeListener.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQIndexPage;

public class IndexPageConfirmListener implements View.OnClickListener {
    final RZRQIndexPage page;
    final Dialog dialog;
    final AccountInfo2 account;

    public IndexPageConfirmListener(RZRQIndexPage page, Dialog dialog, AccountInfo2 accountInfo2) {
        this.page = page;
        this.dialog = dialog;
        this.account = accountInfo2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        // The binding request runs whether or not a dialog was supplied.
        BindingAccountManager.getInstance().requestBindingInfo(this.account, this.page.runtimeListener, true);
    }
}
