/*
 * FirstPageCallback posts this when user info changes; it refreshes the page that callback holds.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeituoFirstPage;

class FirstPageReloadRunnable implements Runnable
{
    final FirstPageCallback callback;
    
    FirstPageReloadRunnable(final FirstPageCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        WeituoFirstPage.refreshPage(this.callback.page);
    }
}
