/*
 * Supplies news rows to the owning NewsZixuan list and draws each row from a NewsZixuanItem with
 * colors and drawables resolved through the theme. Item data arrives through setItems, which
 * replaces the list, and appendItems, which adds a page; NewsZixuanHandler calls
 * notifyDataSetChanged after either one. getView inflates the owner's item layout once per
 * recycled row and caches its subviews in a NewsViewHolder tag. Each click area gets one
 * NewsZixuanClickListener, which is rebound to the current item and position on every call.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.NewsZixuan;
import com.evtanix.android.theme.ThemeManager;

import java.util.List;
import com.evtanix.plat.android.R;

public class NewsZixuanAdapter extends BaseAdapter {
    /**
     * Raw list of NewsZixuanItem. It stays null until the first setItems or appendItems, and
     * getCount treats null as empty.
     */
    private List items;
    final NewsZixuan owner;

    public NewsZixuanAdapter(NewsZixuan owner) {
        super();
        this.owner = owner;
    }

    public void setItems(List items) {
        this.items = items;
    }

    /**
     * Adds into the current list in place, so a list given earlier to setItems must support
     * addAll. If no list was set yet, the incoming list is adopted as is.
     */
    public void appendItems(List items) {
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Requires that a list was set and that position lies in 0..getCount()-1.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.owner.getContext(), this.owner.itemLayoutId, null);
            holder = new NewsViewHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.news_zx_icon);
            holder.authorView = (TextView) convertView.findViewById(R.id.company_name);
            holder.categoryView = (TextView) convertView.findViewById(R.id.news_category);
            holder.titleView = (TextView) convertView.findViewById(R.id.news_zx_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.news_zx_time);
            holder.clickArea = convertView.findViewById(R.id.news_pic_area);
            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }
        NewsZixuanItem item = (NewsZixuanItem) this.items.get(position);
        // The icon view may be absent from the layout, so it is checked for null; the other
        // subviews are used directly.
        if (holder.iconView != null) {
            holder.iconView.setBackgroundResource(ThemeManager.getDrawableRes(this.owner.getContext(), R.drawable.station_icon_zx));
        }
        // The title must be non-null because it is trimmed.
        holder.titleView.setText(item.getTitle().trim());
        if (item.isRead()) {
            holder.titleView.setTextColor(ThemeManager.getColor(this.owner.getContext(), R.color.news_readed_color));
        } else {
            holder.titleView.setTextColor(ThemeManager.getColor(this.owner.getContext(), R.color.news_text_normal_color));
        }
        // Items that the owner judges published on the same day show their publish date; all
        // others fall back to their create date.
        if (NewsZixuan.isSameDay(this.owner, item.getPublishDate())) {
            holder.timeView.setText(this.owner.getRefreshShowTime(item.getPublishDate()));
        } else {
            holder.timeView.setText(this.owner.getRefreshShowTime(item.getCreateDate()));
        }
        holder.timeView.setTextColor(ThemeManager.getColor(this.owner.getContext(), R.color.news_text_normal_color));
        holder.authorView.setText(item.getLabel());
        // In tab type 11 the author and category colors are not set here, so they keep the
        // inflated layout's colors or whatever a previous bind left on a recycled row.
        if (11 != NewsZixuan.getTabType(this.owner)) {
            holder.authorView.setTextColor(ThemeManager.getColor(this.owner.getContext(), R.color.news_text_normal_color));
        }
        holder.categoryView.setText(item.getCategory());
        if (11 != NewsZixuan.getTabType(this.owner)) {
            holder.categoryView.setTextColor(ThemeManager.getColor(this.owner.getContext(), R.color.news_text_normal_color));
        }
        // Reuse the click listener stored on the view when present
        NewsZixuanClickListener click = null;
        // The listener lives in the click area's tag so a recycled row reuses it. Only item and
        // position change below, so a tap reports the row the view currently shows.
        if (holder.clickArea.getTag() != null) {
            click = (NewsZixuanClickListener) holder.clickArea.getTag();
        } else {
            click = new NewsZixuanClickListener(this.owner);
            holder.clickArea.setOnClickListener(click);
            holder.clickArea.setTag(click);
        }
        click.setItem(item);
        click.setPosition(position);
        return convertView;
    }
}
