/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh), which no package registry
 * serves. Written for this project from the calls its code makes; not the original library.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ILoadingLayout;
import unnamed.PullRefreshListener;
import unnamed.PullToRefreshListener;
import unnamed.PullToRefreshScroller;
import unnamed.ScrollCallback;

/**
 * A vertical layout of header, refreshable view and footer. Pulling the refreshable view down at
 * its start (or up at its end, as the mode allows) uncovers the header (or footer); released past
 * the header's height it starts refreshing and calls the refresh listener, and
 * {@link #onRefreshComplete()} hides the header again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which pulls are allowed. */
	public static enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		public boolean allowsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		public boolean allowsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** Direction of the pull; this stand-in pulls vertically only. */
	public static enum Orientation {
		VERTICAL, HORIZONTAL
	}

	public static enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	/** Pulled distance is the finger's distance divided by this. */
	private static final float FRICTION = 2.0f;
	private static final long SNAP_BACK_MS = 200;

	/** The view that is pulled; public because the over-scrolling views read it. */
	public T mRefreshableView;
	private final FrameLayout refreshableViewWrapper;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private final List<LoadingLayout> loadingLayouts = new ArrayList<LoadingLayout>();
	private final Interpolator scrollInterpolator = new DecelerateInterpolator();
	private final int touchSlop;

	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private State state = State.RESET;
	private PullToRefreshListener onRefreshListener;
	private PullRefreshListener onRefreshListener2;
	private boolean overScrollEnabled = true;
	private boolean scrollingWhileRefreshingEnabled = false;
	private boolean showViewWhileRefreshing = true;

	private float initialMotionY;
	private float lastMotionY;
	private boolean beingDragged;
	private int headerScroll;
	private PullToRefreshScroller scroller;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		this(context, attrs, false);
	}

	/**
	 * @param deferCreation true when the subclass calls {@link #initRefreshableView} itself, once it
	 *            has what creating its view needs
	 */
	protected PullToRefreshBase(Context context, AttributeSet attrs, boolean deferCreation) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerLayout = new LoadingLayout(context, true);
		footerLayout = new LoadingLayout(context, false);
		loadingLayouts.add(headerLayout);
		loadingLayouts.add(footerLayout);
		refreshableViewWrapper = new FrameLayout(context);
		addView(headerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addView(refreshableViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		if (!deferCreation) {
			initRefreshableView(context, attrs);
		}
	}

	/** Creates the refreshable view and puts it in place. */
	protected final void initRefreshableView(Context context, AttributeSet attrs) {
		mRefreshableView = createRefreshableView(context, attrs);
		// A subclass may create no view (e.g. for a kind it doesn't know); the wrapper stays empty.
		if (mRefreshableView != null) {
			refreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/** Creates the view that is pulled; called once, from the constructor or initRefreshableView. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its very start, so a pull down may begin. */
	protected abstract boolean isReadyForPullStart();

	/** True when the refreshable view shows its very end, so a pull up may begin. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	protected final FrameLayout getRefreshableViewWrapper() {
		return refreshableViewWrapper;
	}

	/** Adds a further loading layout (e.g. a list's own header row) that shares the labels. */
	final void addLoadingLayout(LoadingLayout layout) {
		loadingLayouts.add(layout);
	}

	/** Sets the labels and icon of every loading layout at once. */
	public final ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			public void setLastUpdatedLabel(CharSequence label) {
				for (LoadingLayout layout : loadingLayouts) {
					layout.setLastUpdatedLabel(label);
				}
			}

			public void setLoadingDrawable(Drawable drawable) {
				for (LoadingLayout layout : loadingLayouts) {
					layout.setLoadingDrawable(drawable);
				}
			}

			public void setPullLabel(CharSequence label) {
				for (LoadingLayout layout : loadingLayouts) {
					layout.setPullLabel(label);
				}
			}

			public void setRefreshingLabel(CharSequence label) {
				for (LoadingLayout layout : loadingLayouts) {
					layout.setRefreshingLabel(label);
				}
			}

			public void setReleaseLabel(CharSequence label) {
				for (LoadingLayout layout : loadingLayouts) {
					layout.setReleaseLabel(label);
				}
			}
		};
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
		}
	}

	/** The direction of the current (or next) refresh: PULL_FROM_START or PULL_FROM_END. */
	public final Mode getCurrentMode() {
		return currentMode;
	}

	public final void setCurrentMode(Mode mode) {
		currentMode = mode;
	}

	public final void setOnRefreshListener(PullToRefreshListener listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(PullRefreshListener listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	/** This stand-in draws no pull indicator, so there is nothing to show or hide. */
	public void setShowIndicator(boolean showIndicator) {
	}

	public final boolean isPullToRefreshOverScrollEnabled() {
		return overScrollEnabled;
	}

	/** Whether flinging past the start or end briefly shows the header or footer. */
	public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
		overScrollEnabled = enabled;
	}

	/** Whether the refreshable view may be scrolled while refreshing. */
	public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
		scrollingWhileRefreshingEnabled = enabled;
	}

	/** Whether the header (or footer) stays shown while refreshing. */
	public final void setShowViewWhileRefreshing(boolean show) {
		showViewWhileRefreshing = show;
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING;
	}

	/** Starts a refresh in the current mode's direction, as if the user had pulled. */
	public final void setRefreshing() {
		if (!isRefreshing()) {
			setState(State.REFRESHING);
		}
	}

	/** Ends the refresh and hides the header (or footer). */
	public final void onRefreshComplete() {
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	private void setState(State newState) {
		stopScroller();
		state = newState;
		LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
		switch (newState) {
		case RESET:
			beingDragged = false;
			for (LoadingLayout each : loadingLayouts) {
				each.pullToRefresh();
			}
			onReset();
			setHeaderScroll(0);
			break;
		case PULL_TO_REFRESH:
			layout.pullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			layout.releaseToRefresh();
			break;
		case REFRESHING:
			layout.refreshing();
			int size = showViewWhileRefreshing ? layout.getContentSize() : 0;
			setHeaderScroll(currentMode == Mode.PULL_FROM_END ? size : -size);
			onRefreshing();
			PullToRefreshBase.callRefreshListener(this);
			break;
		}
	}

	/** Called when refreshing starts, before the listener; subclasses may show more. */
	protected void onRefreshing() {
	}

	/** Called when the view goes back to rest. */
	protected void onReset() {
	}

	/**
	 * Calls the refresh listener of the given view: onRefresh, or onPullDownToRefresh /
	 * onPullUpToRefresh by the current mode.
	 */
	public static void callRefreshListener(PullToRefreshBase view) {
		if (view.onRefreshListener != null) {
			view.onRefreshListener.onRefresh(view);
		} else if (view.onRefreshListener2 != null) {
			if (view.currentMode == Mode.PULL_FROM_END) {
				view.onRefreshListener2.onPullUpToRefresh(view);
			} else {
				view.onRefreshListener2.onPullDownToRefresh(view);
			}
		}
	}

	/** The interpolator of the view's smooth scrolls. */
	public static Interpolator getScrollInterpolator(PullToRefreshBase view) {
		return view.scrollInterpolator;
	}

	/**
	 * Moves the header (value below 0) or footer (value above 0) out by that many pixels over the
	 * given time, starting after the delay; the listener, if any, is told when it is there.
	 */
	public static void smoothScrollTo(PullToRefreshBase view, int value, long duration, long delay, ScrollCallback listener) {
		view.stopScroller();
		view.scroller = new PullToRefreshScroller(view, view.headerScroll, value, duration, listener);
		if (delay > 0) {
			view.postDelayed(view.scroller, delay);
		} else {
			view.post(view.scroller);
		}
	}

	private void stopScroller() {
		if (scroller != null) {
			scroller.cancel();
			scroller = null;
		}
	}

	/**
	 * Shows the header pulled out by -value pixels when value is below 0, the footer by value
	 * pixels when above 0; 0 hides both.
	 */
	public final void setHeaderScroll(int value) {
		if (value != 0 || headerScroll != 0) {
			headerScroll = value;
			setSize(headerLayout, Math.max(0, -value));
			setSize(footerLayout, Math.max(0, value));
		}
	}

	private static void setSize(View view, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp.height != height) {
			lp.height = height;
			view.setLayoutParams(lp);
		}
	}

	/** Whether pulling is possible at all. */
	protected boolean isPullToRefreshEnabled() {
		return mode != Mode.DISABLED;
	}

	private boolean isReadyForPull() {
		return (mode.allowsStart() && isReadyForPullStart()) || (mode.allowsEnd() && isReadyForPullEnd());
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		if (isRefreshing()) {
			// Without scrolling while refreshing, the touches stop here.
			return !scrollingWhileRefreshingEnabled;
		}
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			beingDragged = false;
			if (isReadyForPull()) {
				initialMotionY = lastMotionY = event.getY();
			}
		} else if (action == MotionEvent.ACTION_MOVE && !beingDragged) {
			float diff = event.getY() - lastMotionY;
			if (Math.abs(diff) > touchSlop) {
				if (diff > 0 && mode.allowsStart() && isReadyForPullStart()) {
					currentMode = Mode.PULL_FROM_START;
					beingDragged = true;
				} else if (diff < 0 && mode.allowsEnd() && isReadyForPullEnd()) {
					currentMode = Mode.PULL_FROM_END;
					beingDragged = true;
				}
				lastMotionY = event.getY();
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			beingDragged = false;
		}
		return beingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled() || isRefreshing()) {
			return isRefreshing() && !scrollingWhileRefreshingEnabled;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				initialMotionY = lastMotionY = event.getY();
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (beingDragged) {
				lastMotionY = event.getY();
				pullEvent();
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged) {
				beingDragged = false;
				if (state == State.RELEASE_TO_REFRESH && (onRefreshListener != null || onRefreshListener2 != null)) {
					setState(State.REFRESHING);
				} else {
					state = State.RESET;
					for (LoadingLayout each : loadingLayouts) {
						each.pullToRefresh();
					}
					smoothScrollTo(this, 0, SNAP_BACK_MS, 0, null);
				}
				return true;
			}
			return false;
		}
		return false;
	}

	/** Follows the finger: shows the header or footer and arms the refresh past its height. */
	private void pullEvent() {
		stopScroller();
		int value;
		LoadingLayout layout;
		if (currentMode == Mode.PULL_FROM_END) {
			value = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
			layout = footerLayout;
		} else {
			value = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
			layout = headerLayout;
		}
		setHeaderScroll(value);
		if (value != 0) {
			boolean past = Math.abs(value) > layout.getContentSize();
			if (past && state != State.RELEASE_TO_REFRESH) {
				setState(State.RELEASE_TO_REFRESH);
			} else if (!past && state != State.PULL_TO_REFRESH) {
				setState(State.PULL_TO_REFRESH);
			}
		}
	}
}
