/*
 * Sends code 2 to the page's refresh handler when run; FirstPageHandler2 schedules it with a delay
 * on code 1, and in that handler code 2 requests the page's data.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.weituo.component.WeituoFirstPage;

class DelayedReloadRunnable implements Runnable
{
    final FirstPageHandler2 handler;
    
    DelayedReloadRunnable(final FirstPageHandler2 handler) {
        this.handler = handler;
    }
    
    @Override
    public void run() {
        final Message message = new Message();
        message.what = 2;
        WeituoFirstPage.getRefreshHandler(this.handler.page).sendMessage(message);
    }
}
