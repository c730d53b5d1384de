/*
 * Serves one page of the entry grid, up to four entries, read from a shared list starting at index
 * page*4. getView builds a new cell on every call and fills its icon and badge from
 * FirstpageBitmapManager with the theme transform applied. It sets the EntryList as the click
 * listener and stores the EntryItem on the tagged holder. The adapter also registers itself as the
 * icon download listener and rebinds its page when a download completes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.EntryList;
import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.firstpage.FirstpageBitmapManager.BitmapDownloadListener;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

/**
 * 中选菜单适配器，每页最多4个入口
 * 
 */
public class EntryGridAdapter extends BaseAdapter implements BitmapDownloadListener {
    final EntryList list;
    private ArrayList items;
    private int page;

    public EntryGridAdapter(EntryList list, ArrayList items, int page) {
        this.list = list;
        this.items = items;
        this.page = page;
    }

    @Override
    public int getCount() {
        // Example with 10 items: pages 0 and 1 give 4, page 2 gives 2, and page 3 gives 0 because
        // 12 > 10. A null list or a negative page also gives 0.
        return (this.items == null || this.page < 0 || this.page * 4 > this.items
                .size()) ? 0 : ((this.items.size() - this.page * 4 >= 4) ? 4
                : ((this.items.size() - this.page * 4 < 4 && this.items
                        .size() - this.page * 4 > 0) ? (this.items.size() - this.page
                        * 4) : 0));
    }

    @Override
    public Object getItem(int position) {
        // The position is offset by page * 4 into the shared list.
        return this.items.get(this.page * 4 + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, and a new cell is inflated on each call, so nothing from a
        // previous entry carries over.
        convertView = EntryList.getInflater(this.list).inflate(R.layout.entry_grid_item, null);
        EntryGridViewHolder holder = new EntryGridViewHolder(this.list);
        holder.icon = (ImageView) convertView.findViewById(R.id.entry_item_icon);
        holder.title = (TextView) convertView.findViewById(R.id.entry_item_title);
        holder.badge = (ImageView) convertView.findViewById(R.id.entry_item_badge);
        convertView.setLayoutParams(EntryList.getGridItemLayoutParams(this.list));
        convertView.setTag(holder);
        EntryItem entry = (EntryItem) this.items.get(this.page * 4 + position);
        Bitmap bitmap = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), entry.iconUrl, this,
                false);
        // A missing icon falls back to the bundled entry_icon_default image.
        if (bitmap == null)
            bitmap = BitmapFactory.decodeResource(HexinApplication.getInstance().getResources(),
                    R.drawable.entry_icon_default);
        if (bitmap != null) {
            // The entry's icon becomes the view background, and entry_icon_bg is drawn as the
            // image on top of it.
            holder.icon.setImageResource(R.drawable.entry_icon_bg);
            holder.icon.setBackgroundDrawable(new BitmapDrawable(list.getResources(), ThemeManager
                    .getTransformedBitmap(bitmap))); // 设置icon
        }
        // The badge lookup passes no listener. A badge that is not available yet is hidden, not
        // replaced by a default.
        Bitmap dbImg = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), entry.badgeUrl, null,
                false);
        if (dbImg != null) {
            holder.badge.setImageBitmap(ThemeManager.getTransformedBitmap(dbImg)); // 设置角标
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        holder.title.setText(entry.title);
        holder.title.setContentDescription(entry.title);
        holder.title.setTextColor(ThemeManager.getColor(this.list.getContext(), R.color.text_title_color));
        // The entry is kept on the tagged holder, so a handler given the clicked view can reach
        // it.
        holder.entry = entry;
        convertView.setOnClickListener(list);
        return convertView;
    }

    @Override
    public void onBitmapDownloadComplete() {
        // Rebinds every cell of this page after any icon download completes.
        notifyDataSetChanged();
    }
}
