package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the rise or fall arrow of a table row: when its fade-out has run, the arrow is taken off
 * the view.
 */
class FadeOutAnimationListener implements Animation.AnimationListener
{
    final View view;

    FadeOutAnimationListener(TableAdapter adapter, int position, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        view.clearAnimation();
        view.setBackgroundResource(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
