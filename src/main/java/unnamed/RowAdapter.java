/*
 * Shows query rows in a list view: setItems hands over the rows, getCount reports them, and
 * getView inflates or reuses a row view and passes it with its RowData to the list's fill method.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.weituo.component.ggqq.StockOptionQueryStockList;

import java.util.List;

import com.evtanix.plat.android.R;

/**
 * Rows of an option order or deal query; each row view is filled by the list's fillRow.
 */
public class RowAdapter extends BaseAdapter {

    final StockOptionQueryStockList list;
    private List<RowData> items;

    public RowAdapter(StockOptionQueryStockList list, FillRowsTask task) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Zero until setItems gives a list, so the list view asks for no rows before then.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled row view is refilled as it is rather than inflated again.
            view = LayoutInflater.from(list.getContext()).inflate(R.layout.view_option_query_row, null);
        }
        StockOptionQueryStockList.accessFillRow(list, view, items.get(position));
        return view;
    }

    /**
     * The list is held as given, not copied.
     */
    public void setItems(List<RowData> items) {
        this.items = items;
    }

    public List<RowData> getItems() {
        return items;
    }
}
