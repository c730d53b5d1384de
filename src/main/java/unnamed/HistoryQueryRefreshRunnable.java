/*
 * Shows the stored message on the history query through showMessageOf, so the message can be
 * posted and applied later.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeituoHistoryQuery;

public class HistoryQueryRefreshRunnable implements Runnable
{
    final WeituoHistoryQuery query;
    final String message;
    
    public HistoryQueryRefreshRunnable( final WeituoHistoryQuery query,  final String message) {
        this.query = query;
        this.message = message;
    }
    
    @Override
    public void run() {
        WeituoHistoryQuery.showMessageOf(this.query, this.message);
    }
}
