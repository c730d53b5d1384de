/*
 * Adapter that shows a list of ZXMode entries as the rows of a CollectionListView, inflating each
 * row from the collection_item layout. setData swaps in a new list and refreshes the view. getView
 * reuses rows through a CollectionViewHolder stored as the view's tag and writes each entry's name
 * into it, with colors taken from ThemeManager when a row is first inflated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.CollectionListView;
import com.evtanix.android.component.model.ZXMode;
import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

public class CollectionListAdapter extends BaseAdapter {
    final CollectionListView listView;
    private Context context;

    /**
     * This is a raw list that is expected to hold ZXMode objects, since getItemId and getView cast
     * its entries to that type.
     */
    private ArrayList items;

    public CollectionListAdapter(CollectionListView listView, Context context) {
    	this.listView = listView;
        this.context = context;
        items = new ArrayList();
    }

    /**
     * A null argument is ignored and the current list stays in place. Otherwise the caller's list
     * object is held directly, so later changes to it show after the next notify.
     */
    public void setData(ArrayList data) {
        if (data != null) {
        	items = data;
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int index) {
        return items != null ? items.get(index) : null;
    }

    public long getItemId(int index) {
        // Row ids follow each ZXMode's hashCode rather than its position.
        return items != null ? ((ZXMode) items.get(index)).hashCode()
                : 0;
    }

    public View getView(int index, View convertView, ViewGroup vg) {
    	CollectionViewHolder holder;
        // Text and mark colors are set only when a row is inflated, so a recycled row keeps the
        // colors it was created with.
        if (convertView == null) {
        	holder = new CollectionViewHolder(this);
            convertView = LayoutInflater.from(listView.getContext()).inflate(R.layout.collection_item, null);
            int color = ThemeManager.getColor(listView.getContext(), R.color.collection_item_textcolor);
            holder.markView = (TextView)convertView.findViewById(R.id.collection_item_mark);
            holder.markView.setBackgroundColor(ThemeManager.getColor(context, R.color.collection_item_flat_color));
            holder.nameView = (TextView)convertView.findViewById(R.id.collection_item_name);
            holder.nameView.setTextColor(color);
            convertView.setTag(holder);
        } else {
        	holder = (CollectionViewHolder)convertView.getTag();
        }
        
        ZXMode msg = (ZXMode) items.get(index);
        // A null entry leaves whatever name text the recycled row already showed.
        if (msg != null) {
        	holder.nameView.setText(msg.getName());
        }
        return convertView;
    }
}
