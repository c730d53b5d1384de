/*
 * Handles the error dialog's cancel button: it closes the dialog when one was given, then reports
 * the login as failed through the listener's onLoginFailed.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class DismissCancelListener implements View.OnClickListener {

    final LoginZhfxManager owner;
    final Dialog dialog;
    final LoginResultListener2 listener;

    DismissCancelListener(LoginZhfxManager owner, Dialog dialog, LoginResultListener2 listener) {
        this.owner = owner;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        listener.onLoginFailed();
    }
}
