package com.evtanix.android.weituo.flashorder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import unnamed.AnimationFrameUpdater;
import unnamed.AnimationTrajectory;

/**
 * The price a user tapped in the order book flying into the flash order panel: the price text
 * starts where the finger was and falls along a parabola to the panel's price field.
 */
public class FlashTradeAnimationView extends RelativeLayout {

	/** Frames of the flight. */
	private static final int FRAMES = 30;
	/** Duration of the flight in milliseconds. */
	private static final long DURATION = 400;

	private TextView animationView;
	private AnimationTrajectory trajectory;
	private final PointF start = new PointF();

	public FlashTradeAnimationView(Context context) {
		super(context);
	}

	public FlashTradeAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Puts the price where it was tapped.
	 */
	public void initView(MotionEvent event, String price, float x, float y) {
		start.set(x, y);
		animationView = new TextView(getContext());
		animationView.setText(price);
		animationView.setTextColor(Color.RED);
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) x;
		params.topMargin = (int) y;
		addView(animationView, params);
	}

	/**
	 * Flies the price to the point; the listener hears when it lands.
	 */
	public void startRunAnimation(float endX, float endY, Animator.AnimatorListener listener) {
		trajectory = new AnimationTrajectory(this, start, new PointF(endX, endY), FRAMES);
		ValueAnimator animator = ValueAnimator.ofInt(0, FRAMES);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new AnimationFrameUpdater(this));
		if (listener != null) {
			animator.addListener(listener);
		}
		animator.start();
	}

	public static AnimationTrajectory getTrajectory(FlashTradeAnimationView view) {
		return view.trajectory;
	}

	public static TextView getAnimationView(FlashTradeAnimationView view) {
		return view.animationView;
	}
}
