/*
 * Lists OrderItem labels with a radio-style marker on the row whose position equals the owning
 * OrderList's selected index. Items are added one at a time, and each non-null add refreshes the
 * list. clear empties the list without notifying.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.OrderList;
import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

public class OrderListAdapter extends BaseAdapter {
    private ArrayList<OrderItem> items = new ArrayList();
    final OrderList owner;

    public OrderListAdapter(OrderList owner) {
        super();
        this.owner = owner;
    }

    /**
     * Does not call notifyDataSetChanged, so the view updates only on the next add or an explicit
     * notify.
     */
    public void clear() {
        this.items.clear();
    }

    /**
     * A null item is skipped and triggers no refresh.
     */
    public void add(OrderItem item) {
        if (item != null) {
            this.items.add(item);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrderAt(position);
    }

    public OrderItem getOrderAt(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView titleView;
        // The theme text color and row background are applied only when a row is first inflated; a
        // recycled row keeps the ones set then.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.owner.getContext()).inflate(R.layout.item_order_list, null);
            titleView = (TextView) convertView.findViewById(R.id.title);
            titleView.setTextColor(ThemeManager.getColor(this.owner.getContext(), R.color.news_text_normal_color));
            convertView.setBackgroundResource(ThemeManager.getDrawableRes(this.owner.getContext(), R.drawable.control_list_classic_selector));
        } else {
            titleView = (TextView) convertView.findViewById(R.id.title);
        }
        // The marker view is looked up on every bind and its drawable is always reset, so a
        // recycled row never keeps a stale selection.
        ImageView radioView = (ImageView) convertView.findViewById(R.id.select_cursor);
        OrderItem item = getOrderAt(position);
        titleView.setText(item.getLabel());
        // With selected index 2, for example, only position 2 gets the selected drawable and every
        // other row gets the unselected one.
        if (position == OrderList.getSelectedIndex(this.owner)) {
            radioView.setImageResource(ThemeManager.getDrawableRes(this.owner.getContext(), R.drawable.ic_syntactic_selected));
        } else {
            radioView.setImageResource(ThemeManager.getDrawableRes(this.owner.getContext(), R.drawable.ic_syntactic_selector));
        }
        return convertView;
    }
}
