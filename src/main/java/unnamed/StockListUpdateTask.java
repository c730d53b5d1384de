/*
 * Runnable that carries a position, title and content to StockOptionBDStockList.dispatchShowAlert,
 * so the alert is raised on whatever thread later runs the task.
 */
package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionBDStockList;

public class StockListUpdateTask implements Runnable {

    final StockOptionBDStockList list;
    final int position;
    final String title;
    final String content;

    public StockListUpdateTask(StockOptionBDStockList list, int position, String title, String content) {
        this.list = list;
        this.position = position;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        StockOptionBDStockList.dispatchShowAlert(this.list, position, title, content);
    }
}
