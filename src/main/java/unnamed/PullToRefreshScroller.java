package unnamed;

import android.view.animation.Interpolator;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public final class PullToRefreshScroller implements Runnable {

	final PullToRefreshBase base;
	private final Interpolator interpolator;
	private final int fromPosition;
	private final int toPosition;
	private boolean running;
	private ScrollCallback listener;
	private long startTime;
	private int currentPosition;
	private final long duration;

	public PullToRefreshScroller(final PullToRefreshBase base, final int fromPos, final int toPos,
			final long duration, final ScrollCallback listener) {
		this.base = base;
		this.running = true;
		this.startTime = -1;
		this.currentPosition = -1;

		this.fromPosition = fromPos;
		this.toPosition = toPos;
		this.interpolator = PullToRefreshBase.getScrollInterpolator(base);
		this.duration = duration;
		this.listener = listener;
	}

	public void run() {

		/**
		 * Only set startTime if this is the first time we're starting,
		 * else actually calculate the Y delta
		 */
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {

			/**
			 * All calculations are done in long, with time normalized to 1000
			 */
			long oneSecond = 1000;
			long normalizedTime = (oneSecond * (System.currentTimeMillis() - startTime)) / duration;
			normalizedTime = Math.max(Math.min(normalizedTime, oneSecond), 0);

			final int deltaY = Math.round((fromPosition - toPosition)
					* interpolator.getInterpolation(normalizedTime / (float) oneSecond));
			this.currentPosition = fromPosition - deltaY;
			base.setHeaderScroll(currentPosition);
		}

		// If we're not at the target Y, keep going...
		if (running && toPosition != currentPosition) {
			ViewBackgroundUtil.postOnNextFrame(base, this);
		} else {
			if (null != listener) {
				listener.onScrollFinished();
			}
		}
	}

	public void cancel() {
		running = false;
		base.removeCallbacks(this);
	}
}
