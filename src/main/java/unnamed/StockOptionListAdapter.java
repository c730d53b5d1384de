/*
 * Adapter over a raw List of StockRow for StockOptionBDStockList; it inflates
 * stock_option_list_item rows and lets the list bind each one. Items start null, so the adapter
 * shows nothing until setItems.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.weituo.component.ggqq.StockOptionBDStockList;
import com.evtanix.plat.android.R;

import java.util.List;

public class StockOptionListAdapter extends BaseAdapter {

    final StockOptionBDStockList list;
    private List items;

    private StockOptionListAdapter(StockOptionBDStockList list) {
        this.list = list;
    }

    /**
     * The task argument is neither stored nor read; construction is the same as with the list
     * alone.
     */
    public StockOptionListAdapter(StockOptionBDStockList list, StockListUpdateTask task) {
        this(list);
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
        return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null instead of throwing.
        return (this.items != null && this.items.size() > 0 && this.items.size() > position)
                ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated without a parent. Recycled views are rebound by dispatchBindItemView.
            view = LayoutInflater.from(this.list.getContext()).inflate(R.layout.stock_option_list_item, null);
        }
        // Expects items to be set, with a StockRow at every counted position.
        StockRow stockRow = (StockRow) this.items.get(position);
        StockOptionBDStockList.dispatchBindItemView(this.list, view, stockRow);
        return view;
    }

    public void setItems(List items) {
        // The list is kept by reference, so later changes to it appear after the next
        // notifyDataSetChanged.
        this.items = items;
    }

    public List getItems() {
        return this.items;
    }
}
