/*
 * Dismiss listener bound to one option password page; it reaches that page's old, new and confirm
 * password fields through static accessors on the page.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.ggqq.StockOptionRevisePassword;

/**
 * When the server's reply is closed, the three password fields are emptied.
 */
public class RevisePasswordDismissListener implements DialogInterface.OnDismissListener {

    final StockOptionRevisePassword page;

    public RevisePasswordDismissListener(StockOptionRevisePassword page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The fields are emptied however the dialog was closed and whatever the reply said, so the
        // next attempt starts from blank input.
        StockOptionRevisePassword.getOldPasswordEdit(page).setText("");
        StockOptionRevisePassword.getNewPasswordEdit(page).setText("");
        StockOptionRevisePassword.getConfirmPasswordEdit(page).setText("");
    }
}
