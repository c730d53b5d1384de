/*
 * Confirm action for an account dialog on the index page. It dismisses the dialog when one was
 * given, then passes the AccountInfo2 captured at construction to
 * RZRQIndexPage.invokeConfirmAccount.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQIndexPage;

public class RzrqIndexConfirmListener implements View.OnClickListener {
    private RZRQIndexPage page;
    private Dialog dialog;
    private AccountInfo2 data;

    public RzrqIndexConfirmListener(RZRQIndexPage indexPage, Dialog dialog,
                                    AccountInfo2 data) {
        this.page = indexPage;
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        RZRQIndexPage.invokeConfirmAccount(page, data);
    }

}
