/*
 * Handler on a given Looper that drives the page's refresh cycle by message code. Code 2 requests
 * data. Code 1 cancels the current refresh and schedules a DelayedReloadRunnable, which later
 * sends code 2. Code 4 starts an auto refresh when it is enabled and no request is in flight, then
 * clears loading. Other codes and null messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class FirstPageHandler2 extends Handler
{
    final WeituoFirstPage page;
    
    public FirstPageHandler2( final WeituoFirstPage page,  final Looper looper) {
        super(looper);
        this.page = page;
    }
    
    @Override
    public void handleMessage(final Message message) {
        if (message != null) {
            switch (message.what) {
                default: {
                    break;
                }
                case 2: {
                    WeituoFirstPage.requestData(this.page);
                    break;
                }
                case 1: {
                    WeituoFirstPage.cancelRefresh(this.page);
                    // postDelayed takes milliseconds, so with a page delay of 5000, data is
                    // requested about five seconds after code 1, once the runnable sends code 2.
                    WeituoFirstPage.getRefreshHandler(this.page).postDelayed(new DelayedReloadRunnable(this), WeituoFirstPage.getRefreshDelay(this.page));
                    break;
                }
                case 4: {
                    if (WeituoFirstPage.isAutoRefreshEnabled(this.page) && !WeituoFirstPage.isRequesting(this.page)) {
                        WeituoFirstPage.startRefresh(this.page);
                    }
                    WeituoFirstPage.setLoading(this.page, false);
                    break;
                }
            }
        }
    }
}
