package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.nineoldandroids.animation.ValueAnimator;

import unnamed.ZoomInAndOutTextSizeListener;
import unnamed.ZoomEndListener;
import unnamed.ZoomInAndOutTextScaleListener;
import unnamed.ShrinkEndListener;

/**
 * Briefly enlarges its text each time non-empty text is set, scaling from the text size read after
 * inflation, or when text is first set if that comes earlier.
 */
public class ZoomInAndOutEditText extends EditText {
	
	private ValueAnimator enlargeAnimator;
	
	private ValueAnimator shrinkAnimator;

	private float baseTextSize;

	
	public static void shrink(ZoomInAndOutEditText zoomInAndOutEditText) {
		zoomInAndOutEditText.startShrinkAnimation();
	}
	
	public static float getBaseTextSize(ZoomInAndOutEditText zoomInAndOutEditText) {
		return zoomInAndOutEditText.baseTextSize;
	}
	
	public ZoomInAndOutEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ZoomInAndOutEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZoomInAndOutEditText(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// This runs only when the view is inflated from XML. Until then, and for views built in
		// code, setText reads baseTextSize from the current text size when it is still 0.
		baseTextSize = getTextSize();
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		if (!TextUtils.isEmpty(text)) {
			if (baseTextSize == 0) {
				baseTextSize = getTextSize();
			}
			startEnlargeAnimation(baseTextSize);
		}
	}
	
	private void startEnlargeAnimation(float textSize) {
		// Both animators are cancelled first, so a new enlarge never competes with one that is
		// still running.
		if (enlargeAnimator != null && enlargeAnimator.isRunning()) {
			enlargeAnimator.cancel();
		}
		if (shrinkAnimator != null && shrinkAnimator.isRunning()) {
			shrinkAnimator.cancel();
		}
		
		enlargeAnimator = ValueAnimator.ofFloat(1f, 1.5f);
		enlargeAnimator.setDuration(50);
		enlargeAnimator.addUpdateListener(new ZoomInAndOutTextSizeListener(this, textSize));
		enlargeAnimator.addListener(new ZoomEndListener(this));
		enlargeAnimator.start();
	}

	private void startShrinkAnimation() {
		// 0.67 is close to 1/1.5, the enlarge peak. This path does not cancel an animation that is
		// already running.
		shrinkAnimator = ValueAnimator.ofFloat(1, 0.67f);
		float textSize = getTextSize();
		shrinkAnimator.setDuration(150);
		shrinkAnimator.addUpdateListener(new ZoomInAndOutTextScaleListener(this, textSize));
		shrinkAnimator.addListener(new ShrinkEndListener(this));
		shrinkAnimator.start();
	}
	
	
}
