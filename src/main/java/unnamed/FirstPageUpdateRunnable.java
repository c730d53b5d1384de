/*
 * Posted by FirstPageDataCallback after a successful login. When WeituoYybManager reports the
 * current key enabled, the page only requests a refresh. Otherwise the page reloads its query and
 * refreshes, then stops the 2250 real-time data. It releases its table requester and clears the
 * cached stock list, resets capital data to defaults, marks itself active, and redraws the title
 * and data.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeituoFirstPage;
import com.evtanix.middleware.MiddlewareProxy;

class FirstPageUpdateRunnable implements Runnable
{
    final FirstPageDataCallback callback;
    
    FirstPageUpdateRunnable(final FirstPageDataCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        if (WeituoYybManager.getInstance().isCurrentKeyEnabled()) {
            this.callback.page.requestRefresh();
        }
        else {
            WeituoFirstPage.reloadQuery(this.callback.page);
            WeituoFirstPage.refreshPage(this.callback.page);
            // 2250 is the same code StuffTableRequester sends its requests with.
            MiddlewareProxy.requestStopRealTimeData(2250);
            if (WeituoFirstPage.getStuffTableRequester(this.callback.page) != null) {
                WeituoFirstPage.getStuffTableRequester(this.callback.page).unregister();
            }
            if (WeituoFirstPage.getStockListData(this.callback.page) != null) {
                WeituoFirstPage.getStockListData(this.callback.page).clearCache(false);
            }
            this.callback.page.notifySetDefaultCapitalData();
            WeituoFirstPage.setActive(this.callback.page, true);
            this.callback.page.setYKFXVisibility();
            WeituoFirstPage.refreshTitle(this.callback.page);
            WeituoFirstPage.notifyDataChanged(this.callback.page);
        }
    }
}
