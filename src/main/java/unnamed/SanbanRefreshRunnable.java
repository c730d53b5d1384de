/*
 * Calls the page's refreshData each time it runs, on whatever thread runs it.
 */
package unnamed;

import com.evtanix.android.component.hangqing.SanbanBasePage;

public class SanbanRefreshRunnable implements Runnable {
    final SanbanBasePage page;

    public SanbanRefreshRunnable(SanbanBasePage page) {
        this.page = page;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.page.refreshData();
    }
}
