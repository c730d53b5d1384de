/*
 * Handles the error dialog's ok button: it closes the dialog if there is one, then retries the
 * bind-key login with the account, type and context captured when the dialog was built.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

class DismissGotoListener implements View.OnClickListener {

    final LoginZhfxManager owner;
    final Dialog dialog;
    final AccountInfo2 account;
    final LoginResultListener2 listener;
    final int type;
    final Context context;

    DismissGotoListener(LoginZhfxManager owner, Dialog dialog, AccountInfo2 account, LoginResultListener2 listener, int type, Context context) {
        this.owner = owner;
        this.dialog = dialog;
        this.account = account;
        this.listener = listener;
        this.type = type;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Goes back through loginByBindKey, so a login that fails again can post a fresh error
        // dialog.
        owner.loginByBindKey(account, listener, type, context);
    }

}
