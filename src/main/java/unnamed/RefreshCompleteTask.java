/*
 * Runnable that ends the pull-to-refresh state of the given list view's pull list when run, so it
 * can be posted to a handler.
 */
package unnamed;

import com.evtanix.android.component.CheckPreWarningListView;

public class RefreshCompleteTask implements Runnable {
    final CheckPreWarningListView listView;
    
    public RefreshCompleteTask(CheckPreWarningListView checkpreWarningListView) {
        this.listView = checkpreWarningListView;
    }
    
    @Override
    public void run() {
        CheckPreWarningListView.getPullListView(this.listView).onRefreshComplete();
    }
}
