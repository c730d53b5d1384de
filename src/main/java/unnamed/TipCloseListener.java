/*
 * Closes the tip dialog when its root view is tapped.
 */
package unnamed;

import android.view.View;

class TipCloseListener implements View.OnClickListener {
    final FlashOrderDialogManager owner;

    TipCloseListener(FlashOrderDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissDialog(owner.tipDialog);
    }
}
