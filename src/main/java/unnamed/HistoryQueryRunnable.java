/*
 * Loads the stored values and colors into the history query's adapter, then shows the list. The
 * data is set first, so the list appears with the new rows.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeituoHistoryQuery;

public class HistoryQueryRunnable implements Runnable
{
    final WeituoHistoryQuery query;
    final String[][] values;
    final int[][] colors;
    
    public HistoryQueryRunnable( final WeituoHistoryQuery query,  final String[][] values,  final int[][] colors) {
        this.query = query;
        this.values = values;
        this.colors = colors;
    }
    
    @Override
    public void run() {
        WeituoHistoryQuery.getAdapter(this.query).setData(this.values, this.colors);
        WeituoHistoryQuery.showListOf(this.query);
    }
}
