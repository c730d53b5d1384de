/*
 * Dismiss listener for the result dialog in AlarmRequestHandler.showResultDialog. Its callback is
 * empty, so dismissing that dialog triggers nothing further.
 */
package unnamed;

import android.content.DialogInterface;

class EmptyDismissListener
implements DialogInterface.OnDismissListener {
    final AlarmRequestHandler handler;

    EmptyDismissListener(AlarmRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
