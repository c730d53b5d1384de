/*
 * Reloads the page's query when run, so the reload can be posted and run later.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class FirstPageQueryRunnable implements Runnable
{
    final WeituoFirstPage page;
    
    public FirstPageQueryRunnable( final WeituoFirstPage page) {
        this.page = page;
    }
    
    @Override
    public void run() {
        WeituoFirstPage.reloadQuery(this.page);
    }
}
