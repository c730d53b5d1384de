package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefreshCallback implements ScrollCallback
{

    final PullToRefreshBase refreshView;
    public PullRefreshCallback(PullToRefreshBase pulltorefreshbase)
    {
        refreshView = pulltorefreshbase;
    }

    @Override
    public void onScrollFinished()
    {
        // Forwards the refresh to the static PullToRefreshBase.a for the stored view.
        PullToRefreshBase.a(refreshView);
    }
}
