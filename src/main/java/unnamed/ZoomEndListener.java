/*
 * Once an animation it listens to ends, calls the static ZoomInAndOutEditText.shrink on the edit
 * text passed to its constructor; it holds no other state.
 */
package unnamed;

import com.evtanix.android.component.hangqing.ZoomInAndOutEditText;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * When the text has been enlarged, shrinks it back.
 */
public class ZoomEndListener extends AnimatorListenerAdapter {
	final ZoomInAndOutEditText view;

	public ZoomEndListener(ZoomInAndOutEditText view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		ZoomInAndOutEditText.shrink(view);
	}
}
