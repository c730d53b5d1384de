/*
 * Stores QsTradeRouter's handleNextAction(0) result as the page's loading flag, then sends code 4.
 * In FirstPageHandler2, code 4 may start an auto refresh and clears that flag.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class FirstPageCacheRunnable implements Runnable
{
    final WeituoFirstPage page;
    
    public FirstPageCacheRunnable( final WeituoFirstPage page) {
        this.page = page;
    }
    
    @Override
    public void run() {
        WeituoFirstPage.setLoading(this.page, QsTradeRouter.getInstance().handleNextAction(0));
        WeituoFirstPage.getRefreshHandler(this.page).sendEmptyMessage(4);
    }
}
