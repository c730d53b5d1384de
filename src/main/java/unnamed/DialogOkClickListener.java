/*
 * OK-button handler for the order-failure dialog. It only dismisses the dialog;
 * ClearFocusOnDismissListener then clears the condition's focus.
 */
package unnamed;

import android.content.DialogInterface;

class DialogOkClickListener
implements DialogInterface.OnClickListener {
    final OrderRequestHandler handler;

    DialogOkClickListener(OrderRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
