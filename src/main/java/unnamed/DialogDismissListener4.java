/*
 * OK-button handler set by QiQuanDialogManager.showDialog; it dismisses the manager's dialog
 * field, read at click time rather than captured.
 */
package unnamed;

import android.view.View;

class DialogDismissListener4 implements View.OnClickListener {

    DialogDismissListener4(QiQuanDialogManager manager) {
        this.manager = manager;
    }

    final QiQuanDialogManager manager;

    @Override
    public void onClick(View view) {
        this.manager.dialog.dismiss();
    }
}
