/*
 * When an animation starts, switches the list view's current panel to its edit panel, so the
 * switch happens at the start rather than after the animation finishes. Repeat and end events do
 * nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.evtanix.android.component.CheckPreWarningListView;

public class PreWarningAnimationListener implements Animation.AnimationListener {
    final CheckPreWarningListView listView;

    public PreWarningAnimationListener(CheckPreWarningListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        CheckPreWarningListView.setCurrentPanel(listView, CheckPreWarningListView.getEditPanel(listView));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
