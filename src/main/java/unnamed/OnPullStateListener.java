/*
 * Callback for a pull-to-refresh view, which receives the view together with its current state and
 * mode.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public interface OnPullStateListener {
    public void onRefreshStateChanged(PullToRefreshBase refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode mode);
}
