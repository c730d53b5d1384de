/*
 * Runnable run on the main thread after a successful login. It resets the current page's title bar
 * from the chicang page, then requests fresh capital and stock-list data.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeiTuoChicangPage;
import com.evtanix.middleware.MiddlewareProxy;

class ChicangPageRefreshTask implements Runnable {
    final ChicangPageListener listener;

    ChicangPageRefreshTask(ChicangPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The title bar is set only when both the UI manager and its current page exist; the data
        // requests below still run otherwise.
        if (!(MiddlewareProxy.getUiManager() == null || MiddlewareProxy.getUiManager().getCurrentPage() == null)) {
            MiddlewareProxy.getUiManager().getCurrentPage().setTitleBarStruct(this.listener.chicangPage.getTitleStruct(), null);
        }
        if (WeiTuoChicangPage.getPersonalCapital(this.listener.chicangPage) != null) {
            WeiTuoChicangPage.getPersonalCapital(this.listener.chicangPage).requestCurrentPageData();
        }
        if (WeiTuoChicangPage.getStockList(this.listener.chicangPage) != null) {
            WeiTuoChicangPage.getStockList(this.listener.chicangPage).requestByRefresh();
        }
        // This timestamp is what ChicangRefreshClickListener passes to isRefreshDue, so a login
        // refresh also counts as the latest refresh.
        WeiTuoChicangPage.setTimestamp(this.listener.chicangPage, System.currentTimeMillis());
    }
}
