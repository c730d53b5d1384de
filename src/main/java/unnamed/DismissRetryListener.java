/*
 * Handles the error dialog's middle button: it closes the dialog if there is one, then reopens the
 * login page chosen by type for the same account and listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

class DismissRetryListener implements View.OnClickListener {

    final LoginZhfxManager owner;
    final Dialog dialog;
    final int type;
    final AccountInfo2 account;
    final Context context;
    final LoginResultListener2 listener;

    DismissRetryListener(LoginZhfxManager owner, Dialog dialog, int type, AccountInfo2 account, Context context, LoginResultListener2 listener) {
        this.owner = owner;
        this.dialog = dialog;
        this.type = type;
        this.account = account;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // A null message means that a type 3 page gets no server text in its pending request.
        owner.gotoZhfxLoginPage(type, account, context, listener, null);
    }

}
