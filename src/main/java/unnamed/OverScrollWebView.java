/*
 * WebView placed inside a pull-to-refresh container. On every over-scroll it hands the deltas,
 * positions and its maximum scroll range to OverScrollHelper, and it still returns the WebView's
 * own result.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * overScrollBy exists from API level 9 onward, which this annotation marks.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public final class OverScrollWebView extends WebView {

    public OverScrollWebView(PullToRefreshWebView pullToRefreshWebView,
            Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pullView = pullToRefreshWebView;
    }

    final PullToRefreshWebView pullView;

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // The base call runs first so the view scrolls normally; its result is returned unchanged
        // after the helper has seen the event.
        final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);

        // Does all of the hard work...
        OverScrollHelper.onOverScroll(pullView, deltaX, scrollX, deltaY, scrollY, getOverScrollRange(),
                2, 1.5F, isTouchEvent);

        return returnValue;
    }

    /**
     * @return the maximum amount that the WebView can scroll
     */
    private int getOverScrollRange() {
        // Content height is scaled by zoom and floored, then the height inside the vertical
        // padding is subtracted and the result clamped at 0. For example, content 1000 at scale
        // 1.5 in an 800-pixel view with 50 padding at top and bottom gives 1500 − 700 = 800.
        return (int) Math.max(0, (float) Math.floor(pullView.mRefreshableView.getContentHeight()
                * pullView.mRefreshableView.getScale())
                - (getHeight() - getPaddingBottom() - getPaddingTop()));
    }
}
