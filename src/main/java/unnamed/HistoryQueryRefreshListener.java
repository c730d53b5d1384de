/*
 * Sends the history page's request again on each click. Repeated clicks send repeated requests.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQHistoryQueryPage;

public class HistoryQueryRefreshListener implements View.OnClickListener {
    final RZRQHistoryQueryPage page;

    public HistoryQueryRefreshListener(RZRQHistoryQueryPage page) {
        this.page = page;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.page.request();
    }
}
