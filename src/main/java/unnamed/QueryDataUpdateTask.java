/*
 * Pushes a query's table data and cell colors into its query view and then asks the view to
 * redraw, as a Runnable a caller can post. setData must come first so the redraw sees the new
 * arrays.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeituoQuery;

public class QueryDataUpdateTask implements Runnable {
    final String[][] data;
    final int[][] colors;
    final WeituoQuery query;

    public QueryDataUpdateTask(WeituoQuery query, String[][] strArr, int[][] iArr) {
        this.query = query;
        this.data = strArr;
        this.colors = iArr;
    }

    @Override // java.lang.Runnable
    public void run() {
        WeituoQuery.getQueryView(this.query).setData(this.data, this.colors);
        WeituoQuery.getQueryView(this.query).notifyDataChanged();
    }
}
