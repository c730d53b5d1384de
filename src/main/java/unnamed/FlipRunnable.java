/*
 * Second half of a flip started by FlipAnimationListener. If the page is still current, it moves
 * the page's view into the content container and rotates the container back into view around its
 * center over 500 ms.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.evtanix.plat.android.Hexin;

/**
 * Rotate3dAnimation动画rotate展示
 */
class FlipRunnable implements Runnable {
	FlipRunnable(FlipAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {

		// Find the center of the container
		final float centerX = listener.hexin.contentContainer.getWidth() / 2.0f;
		final float centerY = listener.hexin.contentContainer.getHeight() / 2.0f;
		final View v = listener.page.getView();
		int pageId = listener.page.getPageId();
		// If another page became current while the first half ran, nothing is swapped or animated.
		if (Hexin.isCurrentPage(listener.hexin, pageId)) {
			// A view can have only one parent, so it is detached from its old parent before
			// addView.
			if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			View newView = listener.page.getView();
			if (newView != null) {
				if (listener.hexin.contentContainer != null) {
					listener.hexin.contentContainer.removeAllViews();
					listener.hexin.contentContainer.addView(newView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}
			Rotate3dAnimation animation = null;
			// CHANGE rotates from 270 to 360 degrees and RECOVERY from 90 to 0, so each ends
			// facing the viewer; any other type adds the view without animating it.
			if (listener.type == FlipAnimationListener.CHANGE) {
				animation = new Rotate3dAnimation(270, 360, centerX, centerY, 0,
						false);
			} else if (listener.type == FlipAnimationListener.RECOVERY) {
				animation = new Rotate3dAnimation(90, 0, centerX, centerY, 0,
						false);
			}
			if (animation != null) {
				animation.setDuration(500);
				// setFillAfter keeps the final rotation applied after the animation ends.
				animation.setFillAfter(true);
				animation.setInterpolator(new DecelerateInterpolator());
				listener.hexin.contentContainer.startAnimation(animation);
			}
		}
	}

	final FlipAnimationListener listener;
}
