/*
 * Drives the order dialog's upward move. On each frame the animated Integer is written straight
 * into the window's y attribute, replacing the earlier value rather than adding to it.
 */
package unnamed;

import android.view.Window;
import android.view.WindowManager;

import com.nineoldandroids.animation.ValueAnimator;

class MoveAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final FlashOrderDialogManager owner;

    MoveAnimationListener(FlashOrderDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer offsetY = (Integer) animation.getAnimatedValue();
        Window window = owner.mainDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.y = offsetY;
            window.setAttributes(layoutParams);
        }
    }
}
