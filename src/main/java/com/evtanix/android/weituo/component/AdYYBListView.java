/*
 * Drives the banner's automatic turning with one main-thread Handler and a paused flag. A touch
 * down cancels the pending turn. A touch up or cancel records the visible page and calls
 * onNoPopupShowing, which schedules the next turn six seconds later, but only when there are two
 * or more image views. The adapter, page listener and tasks read and change the shared index,
 * lists and flag through the static accessors. A finished bitmap download posts a refresh task to
 * the same handler, and detaching removes every pending task.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.view.PageIndex;

import java.util.ArrayList;

import unnamed.AdPageChangeListener;
import unnamed.AdPagerAdapter;
import unnamed.AdRefreshTask;
import unnamed.AutoScrollTask2;

/**
 * The broker's ad banner: the pictures of its visible ads (AdItem2) one page each, with a dot per
 * page, turning every six seconds once no popup of the app is showing, and standing still while
 * touched. A picture still being downloaded shows when it has arrived.
 */
public class AdYYBListView extends FrameLayout implements FirstpageBitmapManager.BitmapDownloadListener {

	/**
	 * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
	 * posts it.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	private final ViewPager viewPager;
	private final PageIndex pageIndicator;
	private final AdPagerAdapter pagerAdapter = new AdPagerAdapter(this);
	private final Runnable autoScrollTask = new AutoScrollTask2(this);
	private final ArrayList adItems = new ArrayList();
	private final ArrayList imageViews = new ArrayList();
	private int currentIndex;
	/**
	 * Starts paused; only onNoPopupShowing clears it, and only when there are at least two image
	 * views.
	 */
	private boolean autoScrollPaused = true;

	public AdYYBListView(Context context) {
		this(context, null);
	}

	public AdYYBListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		viewPager = new ViewPager(context);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new AdPageChangeListener(this));
		addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		pageIndicator = new PageIndex(context);
		// The indicator is never added as a child; dispatchDraw paints it by hand over the pager.
		pageIndicator.setType(PageIndex.TYPE_DOT);
	}

	@Override
	public void onBitmapDownloadComplete() {
		handler.post(new AdRefreshTask(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			autoScrollPaused = true;
			// Removing the pending turn stops the banner from moving under the finger.
			handler.removeCallbacks(autoScrollTask);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// After a swipe the index follows the page the user left, so the accessors report that
			// page.
			currentIndex = viewPager.getCurrentItem();
			onNoPopupShowing(this);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Dots are drawn only for two or more pages, after moving the canvas origin to the
		// horizontal centre, 12 pixels above the bottom edge.
		if (imageViews.size() > 1) {
			canvas.save();
			canvas.translate(getWidth() / 2f, getHeight() - 12);
			pageIndicator.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		autoScrollPaused = true;
		// A null token removes every callback and message, including posted refresh tasks, so none
		// of them runs after detaching.
		handler.removeCallbacksAndMessages(null);
	}

	// Accessors used by the banner's adapter, listener and tasks in unnamed/

	/**
	 * No popup hides the banner: it starts turning (with more than one ad).
	 */
	public static void onNoPopupShowing(AdYYBListView view) {
		// With zero or one image view it stays paused, so a single ad never turns.
		view.autoScrollPaused = view.imageViews.size() < 2;
		// Removing first keeps at most one turn pending, however often this is called.
		view.handler.removeCallbacks(view.autoScrollTask);
		if (!view.autoScrollPaused) {
			view.handler.postDelayed(view.autoScrollTask, 6000L);
		}
	}

	public static AdPagerAdapter getPagerAdapter(AdYYBListView view) {
		return view.pagerAdapter;
	}

	public static ArrayList getAdItems(AdYYBListView view) {
		return view.adItems;
	}

	public static ArrayList getImageViews(AdYYBListView view) {
		return view.imageViews;
	}

	public static PageIndex getPageIndicator(AdYYBListView view) {
		return view.pageIndicator;
	}

	public static ViewPager getViewPager(AdYYBListView view) {
		return view.viewPager;
	}

	public static boolean isAutoScrollPaused(AdYYBListView view) {
		return view.autoScrollPaused;
	}

	public static int getCurrentIndex(AdYYBListView view) {
		return view.currentIndex;
	}

	public static void increaseCurrentIndex(AdYYBListView view) {
		view.currentIndex++;
	}

	public static void setCurrentIndex(AdYYBListView view, int index) {
		view.currentIndex = index;
	}

	public static Runnable getAutoScrollTask(AdYYBListView view) {
		return view.autoScrollTask;
	}
}
