/*
 * Clears focus on the order handler's condition whenever the failure dialog from showFailDialog is
 * dismissed, whether by its button or otherwise.
 */
package unnamed;

import android.content.DialogInterface;

class ClearFocusOnDismissListener
implements DialogInterface.OnDismissListener {
    final OrderRequestHandler handler;

    ClearFocusOnDismissListener(OrderRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.handler.condition.clearFocus();
    }
}
