/*
 * Expandable list for API 9 and later that runs inside a pull-to-refresh wrapper and passes each
 * over-scroll on to that wrapper. The constructor hands the wrapper to the base class, which sends
 * empty-view calls to it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

@TargetApi(9)
public final class OverScrollExpandableListView extends RefreshExpandableListView {
    final PullToRefreshExpandableListView pullView;

    public OverScrollExpandableListView(PullToRefreshExpandableListView view, Context context, AttributeSet attrs) {
        super(view, context, attrs);
        this.pullView = view;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // The platform's own over-scroll runs first, and its result is returned unchanged. The
        // helper gets the deltas and positions only afterwards and cannot change that result.
        boolean toReturn = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        OverScrollHelper.applyOverScroll(this.pullView, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
        return toReturn;
    }
}
