/*
 * Animation update listener that sets an edit text's size in pixels to the animator's current
 * float value times a fixed scale and then invalidates the view. For example, value 20 with scale
 * 1.5 gives 30 px.
 */
package unnamed;

import android.util.TypedValue;

import com.evtanix.android.component.hangqing.ZoomInAndOutEditText;
import com.nineoldandroids.animation.ValueAnimator;

public class ZoomInAndOutTextScaleListener implements ValueAnimator.AnimatorUpdateListener{

	final ZoomInAndOutEditText view;
	final float scale;
	
	public ZoomInAndOutTextScaleListener(ZoomInAndOutEditText view,float scale){
		this.view = view;
		this.scale = scale;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce float values, because the value is cast to Float.
		float val = (Float)animation.getAnimatedValue();
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, val*scale);
		view.invalidate();
	}

}
