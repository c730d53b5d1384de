/*
 * Adapts a list of StockFieldHolder rows for a list view, inflating or reusing a row layout and
 * letting the owning list fill each row through bindItemView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.hkustrade.HkUsTradeChicangStockList;
import com.evtanix.plat.android.R;

import java.util.List;

public class ChicangStockAdapter2 extends BaseAdapter {

    private List items;
    final HkUsTradeChicangStockList owner;

    public ChicangStockAdapter2(HkUsTradeChicangStockList list) {
        this.owner = list;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end instead of throwing;
        // ChicangFunctionClickListener casts this result.
        return (items != null && items.size() > 0 && items.size() > position) ? items
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        if (items != null && items.size() > 0 && items.size() > position) {
            // A recycled convertView is reused as is; only a null one causes a new inflate, with
            // no parent attached.
            itemView = convertView == null ? LayoutInflater.from(owner.getContext()).inflate(
                    R.layout.chicang_stock_item2, null) : convertView;
            Object item = items.get(position);
            HkUsTradeChicangStockList.bindItemView(owner, itemView, (StockFieldHolder) item);
            // bindItemView runs even for a null entry, but the themed background is set only for a
            // non-null one.
            if (item != null) {
                itemView.setBackgroundResource(ThemeManager.getDrawableRes(owner
                        .getContext(), R.drawable.chicang_item_bg));
            }
        }
        return itemView;
    }

    public void setItems(List items) {
        this.items = items;
    }
}
