/*
 * Feeds a paged list of BKNodeItem rows to a list view, three rows per page. The page number is
 * kept on the BKNode and read through its static accessors. setItems replaces the list and goes
 * back to page 1. getView reuses rows through BKNodeViewHolder and loads the icon and badge from
 * FirstpageBitmapManager, passing the node as the download listener. It falls back to bundled
 * drawables and applies theme colors. When the last visible row is bound, it asks the node to
 * start its entry animation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.BKNode;
import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

/**
 * 板块节点的adapter，每页显示3条
 */
public class BKNodeAdapter extends BaseAdapter {
    final BKNode node;
    /**
     * Holds BKNodeItem entries and stays null until setItems is called.
     */
    private ArrayList items;

    public BKNodeAdapter(BKNode node) {
		this.node = node;
	}

	/**
	 * Resetting to page 1 keeps a page number from the old list from pointing past the end of a
	 * shorter new list.
	 */
	public void setItems(ArrayList item) {
        this.items = item;
        BKNode.setCurrentPage(this.node, 1);
    }

    // 当前页中的位置换算为整个列表中的位置
    private int getRealPosition(int position) {
        // Example: page 2, position 1 maps to (2 - 1) * 3 + 1 = 4.
        return (BKNode.getCurrentPage(node) - 1) * 3 + position;
    }

    @Override
    public int getCount() {
        // Fewer than three items shows nothing. Otherwise each page shows exactly three rows.
        return (items == null || items.size() < 3) ? 0 : 3;
    }

    @Override
    public Object getItem(int position) {
        return items.get(getRealPosition(position));
    }

    @Override
    public long getItemId(int position) {
        // The id is the index in the whole list, not the row position.
        return getRealPosition(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BKNodeViewHolder holder;
        // A new row is inflated once and its views are cached in a holder on the tag. Recycled
        // rows take the holder back from the tag.
        if (convertView == null) {
            convertView = BKNode.getInflater(node).inflate(R.layout.bk_server_item, null);
            holder = new BKNodeViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.bk_icon);
            holder.title = (TextView) convertView.findViewById(R.id.bk_title);
            holder.time = (TextView) convertView.findViewById(R.id.bk_data);
            holder.number = (TextView) convertView.findViewById(R.id.bk_number);
            holder.summary = (TextView) convertView.findViewById(R.id.bk_summary);
            holder.badge = (ImageView) convertView.findViewById(R.id.bk_badge);
            
            convertView.setTag(holder);
        } else {
            holder = (BKNodeViewHolder) convertView.getTag();
        }

        BKNodeItem item = (BKNodeItem) items.get(getRealPosition(position));
        Bitmap dbImg = null;

        // The node is passed as the download listener. A missing URL or a cache miss leaves dbImg
        // null.
        if (item.iconUrl != null) {
            dbImg = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), item.iconUrl, this.node,
                    false);
        }

        // Falls back to the bundled item_top_bk image so the icon is never empty. The badge below
        // follows the same pattern with news_tag.
        if (dbImg == null) {
            dbImg = BitmapFactory.decodeResource(HexinApplication.getInstance().getResources(), R.drawable.item_top_bk);
        }
        Bitmap tempNewsIcon = ThemeManager.getTransformedBitmap(dbImg);
        holder.icon.setImageBitmap(tempNewsIcon);

        Bitmap badgeImg = null;

        if (item.badgeUrl != null) {
            badgeImg = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), item.badgeUrl, this.node,
                    false);
        }

        if (badgeImg == null) {
            badgeImg = BitmapFactory.decodeResource(HexinApplication.getInstance().getResources(), R.drawable.news_tag);
        }
        Bitmap tempBadgeImg = ThemeManager.getTransformedBitmap(badgeImg);
        holder.badge.setImageBitmap(tempBadgeImg);

        holder.title.setText(item.title);
        // item.time is scaled by 1000L as a long, so the multiply cannot overflow int. For
        // example, 1,700,000,000 * 1000 is too large for an int.
        holder.time.setText(HexinUtils.getFormatTime(item.time * 1000L, "MM-dd HH:mm"));
        // Appending "" turns the number into a String before setText.
        holder.number.setText(item.number + "");
        holder.summary.setText(item.summary);
        holder.title.setTextColor(ThemeManager.getColor(this.node.getContext(), R.color.text_title_color));
        holder.time.setTextColor(ThemeManager.getColor(this.node.getContext(), R.color.text_title_color));
        holder.number.setTextColor(ThemeManager.getColor(this.node.getContext(), R.color.text_title_color));
        holder.summary.setTextColor(ThemeManager.getColor(this.node.getContext(), R.color.text_title_color));
        // getCount is 0 or 3, so the animation starts when position 2 is bound.
        if (getCount() > 0) {
            if (position == getCount() - 1) {
                this.node.setAnnmationIn();
            }
        }
        convertView.setBackgroundResource(ThemeManager.getDrawableRes(this.node.getContext(),
                R.drawable.bg_list_selector));
        return convertView;
    }
}
