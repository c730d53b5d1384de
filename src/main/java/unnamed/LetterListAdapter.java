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

/**
 * Lists StockLabels entries for the letter view. A missing list counts as empty.
 */
public class LetterListAdapter extends BaseAdapter {
    private List items;
    final InnerLetterListView listView;

    @Override
    public Object getItem(int paramInt) {
        return getItemAt(paramInt);
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show on the next
     * refresh.
     */
    public void setItems(List paramList) {
        this.items = paramList;
        notifyDataSetChanged();
    }

    public LetterListAdapter(InnerLetterListView listView) {
        this.listView = listView;
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Returns null instead of throwing when no list is set or the index is outside 0..size-1. For
     * example, index 3 of a three-item list gives null.
     */
    public StockLabels getItemAt(int paramInt) {
        if ((this.items != null) && (paramInt >= 0) && (paramInt < this.items.size())) {
            return (StockLabels) this.items.get(paramInt);
        }
        return null;
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        LinearLayout localLinearLayout;
        // A recycled row is reused as it is; only a null view inflates a new layout.
        if (paramView == null) {
            localLinearLayout = (LinearLayout) View.inflate(this.listView.getContext(), R.layout.letter_list_item, null);
            paramView = localLinearLayout;
        } else {
            localLinearLayout = (LinearLayout) paramView;
        }
        StockLabels localStockLabels = (StockLabels) this.items.get(paramInt);
        TextView localTextView1 = (TextView) localLinearLayout.findViewById(R.id.letter_text);
        View localView = localLinearLayout.findViewById(R.id.letter_divider);
        localTextView1.setText(localStockLabels.getSubtitle());
        // Flagged items are drawn plain and grey, the others bold and highlighted
        if (localStockLabels.isFlagged()) {
            localTextView1.setTypeface(Typeface.DEFAULT);
            localTextView1.setTextColor(-8355712);
            localView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            localTextView1.setTypeface(Typeface.DEFAULT_BOLD);
            localTextView1.setTextColor(Color.WHITE);
            localView.setBackgroundColor(1431655765);
        }
        TextView localTextView2 = (TextView) localLinearLayout.findViewById(R.id.letter_index_text);
        localTextView2.setText(localStockLabels.getTag());
        return paramView;
    }
}
