/*
 * Scroll callback that, once a scroll finishes, has the pull-to-refresh view fire its refresh
 * listener.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefreshCallback implements ScrollCallback
{

    final PullToRefreshBase refreshView;
    public PullRefreshCallback(PullToRefreshBase refreshView)
    {
        this.refreshView = refreshView;
    }

    @Override
    public void onScrollFinished()
    {
        // Runs after the scroll ends, so the refresh starts only once scrolling has stopped.
        PullToRefreshBase.callRefreshListener(refreshView);
    }
}
