package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionQueryStockList;

/**
 * Shows a message of the server in a dialog; post it to the UI thread.
 */
public class ShowErrorDialogTask implements Runnable {

    final StockOptionQueryStockList list;
    final String title;
    final String message;

    public ShowErrorDialogTask(StockOptionQueryStockList list, String title, String message) {
        this.list = list;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        StockOptionQueryStockList.accessShowDialog(list, title, message);
    }
}
