/*
 * List adapter that feeds stock option rows to a ListView. The owning stock list swaps the row
 * list in with setItems and must then call notifyDataSetChanged. For each visible position the
 * adapter reuses the recycled view or inflates the row layout, then lets the stock list fill it
 * through bindRow. A null list or an out-of-range position yields zero rows or a null result
 * instead of an exception.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.weituo.component.ggqq.StockOptionXingQuanStockList;

import java.util.List;
import com.evtanix.plat.android.R;

public class StockOptionXingQuanStockAdapter extends BaseAdapter {
    final StockOptionXingQuanStockList stockList;
    private List items;

    private StockOptionXingQuanStockAdapter(StockOptionXingQuanStockList stockOptionXingQuanStockList) {
        this.stockList = stockOptionXingQuanStockList;
    }

    /**
     * The search task argument is ignored; this constructor only delegates to the private one that
     * stores the owning list.
     */
    public StockOptionXingQuanStockAdapter(StockOptionXingQuanStockList stockOptionXingQuanStockList, StockOptionXingQuanSearchTask stockOptionXingQuanSearchTask) {
        this(stockOptionXingQuanStockList);
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so nothing is shown before setItems is called.
        return (this.items == null || this.items.size() <= 0) ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int i) {
        if (this.items == null || this.items.size() <= 0 || this.items.size() <= i) {
            return null;
        }
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (this.items == null || this.items.size() <= 0 || this.items.size() <= i) {
            return null;
        }
        if (view == null) {
            // Recycled views are reused and only a missing one is inflated, so bindRow must
            // overwrite every cell it fills.
            view = LayoutInflater.from(this.stockList.getContext()).inflate(R.layout.view_xingquan_stock_row, null);
        }
        // Each item must be a StockOptionXingQuanStockRow, or this cast throws ClassCastException.
        StockOptionXingQuanStockRow row = (StockOptionXingQuanStockRow) this.items.get(i);
        StockOptionXingQuanStockList.bindRow(this.stockList, view, row);
        return view;
    }

    public void setItems(List list) {
        this.items = list;
    }

    public List getItems() {
        return this.items;
    }
}
