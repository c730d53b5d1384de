/*
 * Runnable that shows the stock list view, hides its empty text and loads rows into the adapter.
 * Rows come from the primary list, or from the fallback list when the primary is null.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

import java.util.ArrayList;
import android.view.View;

public class ChicangShowListTask implements Runnable {
    final WeiTuoChicangStockList stockList;
    final ArrayList items;
    final ArrayList fallbackItems;

    public ChicangShowListTask(WeiTuoChicangStockList stockList, ArrayList items, ArrayList fallbackItems) {
        this.stockList = stockList;
        this.items = items;
        this.fallbackItems = fallbackItems;
    }

    @Override
    public void run() {
        // The visibility switch happens even when no adapter exists, so the list view becomes
        // visible while keeping its previous rows.
        WeiTuoChicangStockList.getListView(this.stockList).setVisibility(View.VISIBLE);
        WeiTuoChicangStockList.getEmptyTextView(this.stockList).setVisibility(View.GONE);
        if (WeiTuoChicangStockList.getAdapter(this.stockList) != null) {
            // Only a null primary list selects the fallback; an empty primary list is used as it
            // is.
            if (this.items != null) {
                WeiTuoChicangStockList.getAdapter(this.stockList).setItems(this.items);
            } else {
                WeiTuoChicangStockList.getAdapter(this.stockList).setItems(this.fallbackItems);
            }
            // Notifying after setItems makes the list view redraw with the new rows.
            WeiTuoChicangStockList.getAdapter(this.stockList).notifyDataSetChanged();
        }
    }
}
