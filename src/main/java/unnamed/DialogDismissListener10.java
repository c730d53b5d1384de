/*
 * Click listener that dismisses the dialog given at construction whenever the view it is attached
 * to is clicked, and does nothing else.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener10 implements View.OnClickListener {
    final Dialog dialog;

    public DialogDismissListener10(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
