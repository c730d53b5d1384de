/*
 * Click handler that dismisses the given dialog; the WithDrawalsDialogTask owner is held but not
 * read here.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener3 implements View.OnClickListener {

    DialogDismissClickListener3(WithDrawalsDialogTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    final WithDrawalsDialogTask owner;
    final Dialog dialog;

    @Override
    public void onClick(View view) {
        // A null dialog makes the click a no-op.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
