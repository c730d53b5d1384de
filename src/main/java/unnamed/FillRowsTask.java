package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionQueryStockList;

import java.util.ArrayList;

/**
 * Hands the parsed rows to the list's adapter on the UI thread.
 */
public class FillRowsTask implements Runnable {

    final StockOptionQueryStockList list;
    final ArrayList<RowData> rows;

    public FillRowsTask(StockOptionQueryStockList list, ArrayList<RowData> rows) {
        this.list = list;
        this.rows = rows;
    }

    @Override
    public void run() {
        // Does nothing once onRemove has dropped the adapter.
        if (StockOptionQueryStockList.getAdapter(list) != null) {
            StockOptionQueryStockList.getAdapter(list).setItems(rows);
            StockOptionQueryStockList.getAdapter(list).notifyDataSetChanged();
        }
    }
}
