/*
 * Drives pull-to-refresh for CheckPreWarningListView. Each pull direction builds a fresh receiver,
 * stores it on the view and sends its request, then schedules message 1 on the view's handler 20
 * seconds later.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evtanix.android.component.CheckPreWarningListView;

public class CheckPreWarningRefreshListener implements PullRefreshListener {
    final CheckPreWarningListView view;

    private CheckPreWarningRefreshListener(CheckPreWarningListView checkprewarninglistview) {
        this.view = checkprewarninglistview;
    }

    public CheckPreWarningRefreshListener(CheckPreWarningListView checkprewarninglistview, ExtraArgs extraargs) {
        this(checkprewarninglistview);
    }

    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.view.contentComponent = new PreWarningReceiver(this.view);
        this.view.contentComponent.request();
        // Message 1 is sent 20000 ms after the request whether or not a reply has arrived;
        // CheckPreWarningListView's handler decides what it does.
        CheckPreWarningListView.getMessageHandler(this.view).sendEmptyMessageDelayed(1, 20000);
    }

    public void onPullUpToRefresh(PullToRefreshBase refreshview) {
        // Pull-up fills the secondary slot, so a receiver stored in contentComponent by a
        // pull-down stays in place.
        this.view.secondaryComponent = new PreWarningReceiver2(this.view);
        this.view.secondaryComponent.request();
        CheckPreWarningListView.getMessageHandler(this.view).sendEmptyMessageDelayed(1, 20000);
    }
}
