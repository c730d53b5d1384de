/*
 * Moves the animated view on each frame. The animator's current frame number is turned into x and
 * y by the view's trajectory, and the view gets new layout params with those values as its left
 * and top margins.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evtanix.android.weituo.flashorder.FlashTradeAnimationView;
import com.nineoldandroids.animation.ValueAnimator;

public class AnimationFrameUpdater implements ValueAnimator.AnimatorUpdateListener {
    final FlashTradeAnimationView view;

    public AnimationFrameUpdater(FlashTradeAnimationView flashTradeAnimationView) {
        this.view = flashTradeAnimationView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an Integer value, such as an int animator gives. A fresh params object
        // replaces any earlier layout rules on the view.
        int curPosition = (int) animation.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = FlashTradeAnimationView.getTrajectory(view).getYAt(curPosition);
        layoutParams.leftMargin = FlashTradeAnimationView.getTrajectory(view).getXAt(curPosition);
        FlashTradeAnimationView.getAnimationView(view).setLayoutParams(layoutParams);
    }
}
