/*
 * Click listener built with an AbstractWeituoLogin and a dialog. Each click dismisses the dialog
 * when one was given and otherwise does nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.AbstractWeituoLogin;

public class DismissClickListener4 implements View.OnClickListener {
    final Dialog dialog;
    final AbstractWeituoLogin login;

    public DismissClickListener4(AbstractWeituoLogin login, Dialog dialog) {
        this.login = login;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
