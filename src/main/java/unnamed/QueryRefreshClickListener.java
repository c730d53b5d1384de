/*
 * Starts a new query request through WeituoQuery.refreshRequest on each click; the clicked view
 * itself is not used.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoQuery;

public class QueryRefreshClickListener implements View.OnClickListener {
    final WeituoQuery query;

    public QueryRefreshClickListener(WeituoQuery weituoQuery) {
        this.query = weituoQuery;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.query.refreshRequest();
    }
}
