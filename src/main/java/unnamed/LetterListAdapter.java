/*
 * An adapter that shows a List of StockLabels in the letter list: setItems swaps in the list and
 * notifies, getItemAt gives a bounds-checked lookup, and getView binds each row's subtitle and
 * tag. Each row is styled by its flagged state, which LetterItemClickListener sets when the row is
 * tapped.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.InnerLetterListView;

import java.util.List;
import com.evtanix.plat.android.R;

public class LetterListAdapter extends BaseAdapter {
    /**
     * A raw List whose elements are cast to StockLabels; null means no rows.
     */
    private List items;
    final InnerLetterListView listView;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public LetterListAdapter(InnerLetterListView listView) {
        this.listView = listView;
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public StockLabels getItemAt(int position) {
        // Returns null for a null list or for a position outside 0..size-1, for example position 5
        // in a list of 5.
        if ((this.items != null) && (position >= 0) && (position < this.items.size())) {
            return (StockLabels) this.items.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout itemLayout;
        // A row is inflated only when no recycled view is given; a recycled view is cast to
        // LinearLayout.
        if (convertView == null) {
            itemLayout = (LinearLayout) View.inflate(this.listView.getContext(), R.layout.letter_list_item, null);
            convertView = itemLayout;
        } else {
            itemLayout = (LinearLayout) convertView;
        }
        // Unlike getItemAt, this reads the list directly, so position must be below getCount.
        StockLabels labels = (StockLabels) this.items.get(position);
        TextView subtitleView = (TextView) itemLayout.findViewById(R.id.letter_text);
        View divider = itemLayout.findViewById(R.id.letter_divider);
        subtitleView.setText(labels.getSubtitle());
        // Flagged items are drawn plain and grey, the others bold and highlighted
        if (labels.isFlagged()) {
            subtitleView.setTypeface(Typeface.DEFAULT);
            subtitleView.setTextColor(-8355712);
            divider.setBackgroundColor(Color.TRANSPARENT);
        } else {
            subtitleView.setTypeface(Typeface.DEFAULT_BOLD);
            subtitleView.setTextColor(Color.WHITE);
            divider.setBackgroundColor(1431655765);
        }
        TextView tagView = (TextView) itemLayout.findViewById(R.id.letter_index_text);
        tagView.setText(labels.getTag());
        return convertView;
    }
}
