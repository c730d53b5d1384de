package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

import unnamed.ScrollHandler;
import unnamed.ScrollRunnable;

/**
 * A vertical container whose first child (a bar above a quote list) slides out of sight when the
 * list below is scrolled down and back in when it is scrolled up: the content is scrolled by the
 * bar's height, smoothly.
 */
public class ViewScroller extends LinearLayout {

	private static final int MSG_SCROLL_FINISHED = 2;

	private final Scroller scroller;
	private final ScrollHandler handler = new ScrollHandler(this, null);
	private boolean scrollFinished = true;
	public int pendingTarget;

	public ViewScroller(Context context) {
		this(context, null);
	}

	public ViewScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		scroller = new Scroller(context);
	}

	/**
	 * Shows the first child (true) or slides it away (false).
	 */
	public void visibleChanged(boolean visible) {
		int target = visible || getChildCount() == 0 ? 0 : getChildAt(0).getHeight();
		if (target != pendingTarget || target != getScrollY()) {
			pendingTarget = target;
			post(new ScrollRunnable(this));
		}
	}

	public static void snapTo(ViewScroller view, int target) {
		if (!view.scroller.isFinished()) {
			view.scroller.abortAnimation();
		}
		view.scrollFinished = false;
		view.scroller.startScroll(0, view.getScrollY(), 0, target - view.getScrollY(), 250);
		view.invalidate();
	}

	public static void setScrollFinished(ViewScroller view, boolean finished) {
		view.scrollFinished = finished;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		} else if (!scrollFinished) {
			handler.sendEmptyMessage(MSG_SCROLL_FINISHED);
		}
	}
}
