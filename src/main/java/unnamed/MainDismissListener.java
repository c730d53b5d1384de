/*
 * Tears down the flash order session when the order dialog closes. It closes the tip and animation
 * dialogs, runs dismissAll to unregister the price views, clears the order view's data and drops
 * the reference.
 */
package unnamed;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnDismissListener {
    final FlashOrderDialogManager owner;

    MainDismissListener(FlashOrderDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.dismissDialog(owner.tipDialog);
        owner.dismissDialog(owner.animationDialog);
        owner.dismissAll();
        owner.orderView.removeData();
        owner.orderView = null;
    }
}
