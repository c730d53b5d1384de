package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Lets a fling that runs past the start or end of a pull-to-refresh view's content show the header
 * or footer for as far as it over-scrolls, when the view has over-scrolling enabled.
 */
public class OverScrollHelper {

	/** For views whose content range is their own size (lists). */
	public static void applyOverScroll(PullToRefreshBase view, int deltaX, int scrollX, int deltaY, int scrollY,
			boolean isTouchEvent) {
		onOverScroll(view, deltaX, scrollX, deltaY, scrollY, 0, 0, 1f, isTouchEvent);
	}

	/**
	 * @param scrollRange how far the content itself can scroll
	 * @param fuzzyThreshold over-scroll within this many pixels of an edge is ignored
	 * @param scaleFactor the over-scrolled distance is shown scaled by this
	 */
	public static void onOverScroll(PullToRefreshBase view, int deltaX, int scrollX, int deltaY, int scrollY,
			int scrollRange, int fuzzyThreshold, float scaleFactor, boolean isTouchEvent) {
		// Only flings count: a finger pull is handled by the view's own touch handling.
		if (!view.isPullToRefreshOverScrollEnabled() || view.isRefreshing() || isTouchEvent) {
			return;
		}
		int newScrollY = scrollY + deltaY;
		PullToRefreshBase.Mode mode = view.getMode();
		if (mode.allowsStart() && newScrollY < -fuzzyThreshold) {
			view.setHeaderScroll(Math.round(scaleFactor * newScrollY));
		} else if (mode.allowsEnd() && newScrollY > scrollRange + fuzzyThreshold) {
			view.setHeaderScroll(Math.round(scaleFactor * (newScrollY - scrollRange)));
		} else {
			view.setHeaderScroll(0);
		}
	}
}
