/*
 * Forwards the first-page dialog's dismissal to the listener the caller supplied, and does nothing
 * when that listener is null.
 */
package unnamed;

import android.content.DialogInterface;

class DismissCallbackListener implements DialogInterface.OnDismissListener {
    final FlashOrderDialogManager owner;
    final FirstDialogListener callback;

    DismissCallbackListener(FlashOrderDialogManager owner, FirstDialogListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
