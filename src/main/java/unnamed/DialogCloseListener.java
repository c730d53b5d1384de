/*
 * Click listener built with an AbstractWeituoLogin and a dialog. Each click dismisses the dialog,
 * and a null dialog makes the click do nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.AbstractWeituoLogin;

public class DialogCloseListener implements View.OnClickListener {
    final Dialog dialog;
    final AbstractWeituoLogin login;

    public DialogCloseListener(AbstractWeituoLogin login, Dialog dialog) {
        this.login = login;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
