/*
 * Closes the trade animation dialog when the animation view is tapped, using the manager's check
 * that the dialog exists and is showing.
 */
package unnamed;

import android.view.View;

class AnimationCloseListener implements View.OnClickListener {
    final FlashOrderDialogManager owner;

    AnimationCloseListener(FlashOrderDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissDialog(owner.animationDialog);
    }
}
