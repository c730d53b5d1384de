/*
 * Callback whose onFinish calls PullToRefreshBase.smoothScrollTo to scroll the wrapped view back
 * to offset 0, with no listener passed.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 回调时将下拉刷新控件平滑滚动回 0
 */
public class PullToRefreshSmoothScroll implements RefreshCallback {
    final PullToRefreshBase base;
    public PullToRefreshSmoothScroll(PullToRefreshBase base) { this.base = base; }

    @Override
    public void onFinish() {
        PullToRefreshBase.smoothScrollTo(base, 0, 200L, 225L, null);
    }
}
