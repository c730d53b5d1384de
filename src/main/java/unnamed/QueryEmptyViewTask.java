/*
 * Shows the query view's empty view with the given message when run, so the change can be posted
 * as a Runnable.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeituoQuery;

public class QueryEmptyViewTask implements Runnable {
    final String message;
    final WeituoQuery query;

    public QueryEmptyViewTask(WeituoQuery query, String message) {
        this.query = query;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        WeituoQuery.getQueryView(this.query).showEmptyView(this.message);
    }
}
