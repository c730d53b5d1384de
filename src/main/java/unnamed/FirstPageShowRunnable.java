/*
 * Shows the page's initial state through showInitial, so the call can be posted and run later.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class FirstPageShowRunnable implements Runnable
{
    final WeituoFirstPage page;
    
    public FirstPageShowRunnable( final WeituoFirstPage page) {
        this.page = page;
    }
    
    @Override
    public void run() {
        WeituoFirstPage.showInitial(this.page);
    }
}
