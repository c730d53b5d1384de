/*
 * Listener for the first half of a page flip. When that animation ends, it posts a FlipRunnable
 * that swaps in the page's view and plays the second half chosen by type.
 */
package unnamed;

import android.view.animation.Animation;

import com.evtanix.plat.android.Hexin;

/**
 * 翻转动画监听
 * 
 */
public final class FlipAnimationListener implements Animation.AnimationListener {

	/** 变更 **/
	public static final int CHANGE = 1;

	/** 恢复 **/
	public static final int RECOVERY = 2;
	final BaseController page;

	final int type;

	final Hexin hexin;

	public FlipAnimationListener(final Hexin hexin, final BaseController page, final int type) {
		this.hexin = hexin;
		this.page = page;
		this.type = type;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Posting runs the swap on a later pass of the container's queue, not inside the animation
		// callback.
		hexin.contentContainer.post(new FlipRunnable(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
