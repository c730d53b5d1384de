/*
 * Dismisses the dialog built by FirstPageDialogRunnable when its single button is pressed; a null
 * dialog makes the click do nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener5 implements View.OnClickListener {

    final FirstPageDialogRunnable parent;
    final Dialog dialog;

    DialogDismissClickListener5(FirstPageDialogRunnable dialogRunnable, Dialog dialog) {
        this.parent = dialogRunnable;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
