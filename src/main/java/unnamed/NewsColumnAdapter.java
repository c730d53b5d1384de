/*
 * Adapter that shows NewsColumn's NewsItem2 entries as numbered one-line HTML rows. addItem
 * appends an item and refreshes the list, getView reuses or inflates the column's extraResId
 * layout and fills textView1, and getItem and getNewsItem both index the same private list. Row
 * text and color come from the column's resources and ThemeManager at draw time, so a theme change
 * shows on the next redraw.
 */
package unnamed;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.NewsColumn;
import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

/**
 * NewsColumn 的资讯列表适配器
 */
public class NewsColumnAdapter extends BaseAdapter {
    final NewsColumn column;
    private ArrayList items = new ArrayList();
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) { return getNewsItem(position); }

    public NewsColumnAdapter(NewsColumn newsColumn) {
        column = newsColumn;
        inflater = LayoutInflater.from(newsColumn.getContext());
    }

    /**
     * Unlike addItem, this does not call notifyDataSetChanged, so the list view shows the change
     * only after a later addItem or an outside notify.
     */
    public void clear() { items.clear(); }

    public void addItem(NewsItem2 newsItem2) {
        // Null items are dropped silently, and each accepted item triggers its own refresh.
        if (newsItem2 != null) { items.add(newsItem2); notifyDataSetChanged(); }
    }

    @Override
    public int getCount() { return items.size(); }
    public NewsItem2 getNewsItem(int position) { return (NewsItem2) items.get(position); }
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout parameters of extraResId are not
            // applied against the list.
            itemView = inflater.inflate(column.extraResId, null);
        } else {
            itemView = convertView;
        }
        NewsItem2 newsItem = getNewsItem(position);
        // Stores the 1-based display number on the item, so position 0 gets index 1, matching the
        // number written into the row text.
        newsItem.setIndex(position + 1);
        int color = ThemeManager.getColor(column.getContext(), R.color.list_item_text_day_color);
        TextView textView = (TextView) itemView.findViewById(R.id.textView1);
        StringBuilder sb = new StringBuilder();
        // Builds two font spans in the same theme color: "N.title", then info_from, the source and
        // info_source. For position 2 the row starts "3." followed by the title.
        sb.append("<font color=\"").append(color).append("\">").append(position + 1)
          .append(".").append(newsItem.getTitle()).append("</font>")
          .append("<font color=\"").append(color).append("\">")
          .append(column.getResources().getString(R.string.info_from))
          .append(newsItem.getSource())
          .append(column.getResources().getString(R.string.info_source))
          .append("</font>");
        textView.setText(Html.fromHtml(sb.toString()));
        return itemView;
    }
}
