package unnamed;

import android.util.TypedValue;

import com.evtanix.android.component.hangqing.ZoomInAndOutEditText;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * When the text has shrunk back, gives it exactly its size from before the zoom.
 */
public class ShrinkEndListener extends AnimatorListenerAdapter {
	final ZoomInAndOutEditText view;

	public ShrinkEndListener(ZoomInAndOutEditText view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ZoomInAndOutEditText.getBaseTextSize(view));
	}
}
