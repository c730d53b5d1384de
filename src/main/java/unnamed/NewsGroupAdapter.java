/*
 * Adapter that holds NewsGroupItem entries for a NewsGroup list and leaves row drawing to
 * NewsGroup.getView. setItems replaces the contents and keeps newsGroup.itemCount equal to the
 * list size, and clear resets both. The NewsGroup's one-shot resetSelection flag is honoured and
 * cleared on each setItems call.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.component.NewsGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * NewsGroup 的资讯列表适配器，条目视图由 NewsGroup.getView 生成
 */
public class NewsGroupAdapter extends BaseAdapter implements NewsAdapterContract {
    protected List items;
    final NewsGroup newsGroup;

    @Override
    public Object getItem(int position) { return getNewsItem(position); }

    /**
     * Copies the element references into the adapter's own list, so later edits to the caller's
     * list show only after another setItems. The list must not be null, because addAll is called
     * on it.
     */
    @Override
    public void setItems(List list) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.clear();
        this.items.addAll(list);
        this.newsGroup.itemCount = this.items.size();
        notifyDataSetChanged();
        // resetSelection scrolls back to the first row once; it is cleared even when the list is
        // empty, so the request does not carry over to the next load.
        if (newsGroup.resetSelection && getCount() > 0) {
            newsGroup.setSelection(0);
        }
        newsGroup.resetSelection = false;
    }

    @Override
    public void clear() {
        if (this.items != null) {
            this.items.clear();
        }
        this.newsGroup.itemCount = 0;
        if (newsGroup.getFooterViewsCount() == 0) {
        }
        notifyDataSetChanged();
    }

    public NewsGroupAdapter(NewsGroup newsGroup) {
        this.newsGroup = newsGroup;
    }

    @Override
    public int getCount() { return this.items == null ? 0 : this.items.size(); }
    /**
     * Returns null for any position outside 0 to size-1 or before the first setItems, rather than
     * throwing.
     */
    public NewsGroupItem getNewsItem(int position) {
        if (this.items != null && position >= 0 && position < this.items.size()) {
            return (NewsGroupItem) this.items.get(position);
        }
        return null;
    }
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        return newsGroup.getView(i, convertView, viewGroup, this.items);
    }
}
