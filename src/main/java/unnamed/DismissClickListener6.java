/*
 * Dismisses the given dialog on click and sends no request, so a null dialog makes the click do
 * nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

public class DismissClickListener6
implements View.OnClickListener {
    final Transaction transaction;
    final Dialog dialog;

    public DismissClickListener6(Transaction transaction, Dialog dialog) {
        this.transaction = transaction;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
