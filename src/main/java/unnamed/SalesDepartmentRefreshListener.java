/*
 * Pull-to-refresh listener that loads the next page of sales departments. Each refresh increments
 * the page number, marks the page as loading more, and starts a SalesDepartmentQueryTask with the
 * page's current request parameters.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtanix.android.weituo.component.SalesDepartmentListPage;

public class SalesDepartmentRefreshListener implements PullToRefreshListener {
	final SalesDepartmentListPage page;

    public SalesDepartmentRefreshListener(
			SalesDepartmentListPage page,
			PullToRefreshListView pullRefreshListView) {
        this.page = page;
    }

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// The increment runs before the task is built, so with mPageValueInt at 1 the query is
		// built after it becomes 2.
		incrementPage();
		SalesDepartmentListPage.setLoadingMore(page, true);
		new SalesDepartmentQueryTask(page, SalesDepartmentListPage.getRequestParam(page)).execute();
	}

    /**
     * Synchronized on this listener, so only increments made through this instance are serialized.
     */
    private synchronized void incrementPage() {
        page.mPageValueInt++;
    }
}
