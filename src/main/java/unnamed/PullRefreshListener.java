package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Refresh listener with one callback per pull direction: down from the start, up from the end.
 */
public interface PullRefreshListener {
	void onPullDownToRefresh(PullToRefreshBase refreshView);

	void onPullUpToRefresh(PullToRefreshBase refreshView);
}
