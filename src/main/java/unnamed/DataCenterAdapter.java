/*
 * Binds DataCenterItem rows for the data-center list. The row count comes from the node, not from
 * items, so getView has to handle positions with no item. updateItems is the static way to replace
 * the list. Each bound row gets its texts through the node and its icon by item.tag from
 * FirstpageBitmapManager. A row is hidden when its item has no link.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.DataCenterNode;
import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

/**
 * 数据中心的ListView的adapter
 */
public class DataCenterAdapter extends BaseAdapter {
    /**
     * Starts as an empty list. updateItems may set it to null, and getView then hides every row.
     */
    ArrayList items;
    final DataCenterNode node;

    public DataCenterAdapter(DataCenterNode node) {
        this.items = new ArrayList<DataCenterItem>();
        this.node = node;
    }

    public static void updateItems(DataCenterAdapter adapter, ArrayList item) {
        adapter.setItems(item);
    }

    private void setItems(ArrayList item) {
        this.items = item;
    }

    @Override
    public int getCount() {
        // The node's count can exceed items.size(). The extra positions render as invisible rows.
        return DataCenterNode.getItemCount(this.node);
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position. Row data is read only inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataCenterViewHolder holder;
        // Rows are inflated once, and their views are cached in a DataCenterViewHolder on the tag.
        if (convertView == null) {
            convertView = DataCenterNode.getInflater(this.node).inflate(R.layout.data_center_item, null);
            holder = new DataCenterViewHolder(this.node);
            holder.icon = (ImageView) convertView.findViewById(R.id.event_icon);
            holder.title = (TextView) convertView.findViewById(R.id.event_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.event_subtitle);
            convertView.setTag(holder);
        } else {
            holder = (DataCenterViewHolder) convertView.getTag();
        }

        // Positions outside items, or null entries, return the row unbound and hidden, so a
        // recycled row shows none of its old content.
        if (this.items != null && this.items.size() > 0 && position < this.items.size()
                && this.items.get(position) != null) {
            DataCenterItem item = (DataCenterItem) this.items.get(position);
            String title = item.title;
            String summary = item.imageUrl;
            DataCenterNode.setItemText(this.node, holder.title, holder.subtitle, title, summary);
            // The icon is looked up by item.tag, with no listener. A cache miss clears the
            // icon.
            Bitmap bm = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), item.tag,
                    null, false);
            // A recycled bitmap cannot be drawn, so it is handled like a cache miss.
            if (bm != null && !bm.isRecycled()) {
                Bitmap tempIcon = ThemeManager.getTransformedBitmap(bm);
                holder.icon.setImageBitmap(tempIcon);
            } else {
                holder.icon.setImageBitmap(null);
            }
            // A row with a null or empty link keeps its slot in the list but is not shown.
            if (TextUtils.isEmpty(item.link)) {
                convertView.setVisibility(View.INVISIBLE);
            } else {
                convertView.setVisibility(View.VISIBLE);
                convertView.setBackgroundResource(ThemeManager.getDrawableRes(this.node.getContext(),
                        R.drawable.bg_list_selector));
            }
        } else {
            convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

}
