/*
 * On each animation frame, sets the edit text's pixel size to the animated float times the scale
 * and invalidates the view. For example, 12 times 2 gives 24 px.
 */
package unnamed;

import android.util.TypedValue;

import com.evtanix.android.component.hangqing.ZoomInAndOutEditText;
import com.nineoldandroids.animation.ValueAnimator;

public class ZoomInAndOutTextSizeListener implements ValueAnimator.AnimatorUpdateListener{
	final ZoomInAndOutEditText view;
	final float scale;
	
	public ZoomInAndOutTextSizeListener(ZoomInAndOutEditText view,float scale){
		this.view = view;
		this.scale = scale;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast to Float requires a float-valued animator.
		float val = (Float)animation.getAnimatedValue();
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, val*scale);
		view.invalidate();
	}

}
