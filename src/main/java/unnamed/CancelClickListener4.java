/*
 * Cancel-button handler wired up by ShowWithDrawalsDialogTask; it only dismisses the dialog,
 * whereas ConfirmClickListener6 also sends the request first.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class CancelClickListener4 implements View.OnClickListener {

    CancelClickListener4(ShowWithDrawalsDialogTask parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    final ShowWithDrawalsDialogTask parent;
    final Dialog dialog;

    @Override
    public void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
