/*
 * Confirm-button handler wired up by ShowWithDrawalsDialogTask, which sends the request for the
 * parent's WithDrawals page and then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WithDrawals;

class ConfirmClickListener6 implements View.OnClickListener {

    ConfirmClickListener6(ShowWithDrawalsDialogTask parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    final ShowWithDrawalsDialogTask parent;
    final Dialog dialog;

    @Override
    public void onClick(View view) {
        // The request is sent before dismissing, so the dismiss listener's report runs after it.
        WithDrawals.sendWithdrawRequest(this.parent.drawals);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
