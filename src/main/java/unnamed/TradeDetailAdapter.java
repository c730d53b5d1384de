/*
 * Feeds a list view with trade detail rows: each row is a horizontal layout of four equal-width
 * text cells holding an item's time, price, volume and count, recolored on every bind so the
 * selected item stands out. setItems swaps the whole list in, and getView reads it by position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a level-2 trade list: time, price, volume and count, the selected row highlighted.
 */
public class TradeDetailAdapter extends BaseAdapter {
    private final Context context;
    private List<TradeDetailItem> items = new ArrayList<TradeDetailItem>();

    public TradeDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list becomes an empty one, so getCount and getView never meet null.
     */
    public void setItems(List items) {
        this.items = items != null ? items : new ArrayList<TradeDetailItem>();
    }

    public List<TradeDetailItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null rather than throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a LinearLayout, which newRow always builds with
        // four cells, one per entry of texts.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow();
        TradeDetailItem item = items.get(position);
        String[] texts = {item.getTime(), item.getPrice(), item.getVolume(), item.getTradeCount()};
        int color = ThemeManager.getColor(context, item.isSelected() ? R.color.new_blue : R.color.text_dark_color);
        for (int i = 0; i < texts.length; i++) {
            TextView cell = (TextView) row.getChildAt(i);
            // A missing field, for instance from a value array shorter than four, shows as "--".
            cell.setText(texts[i] != null ? texts[i] : "--");
            cell.setTextColor(color);
        }
        return row;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 4; i++) {
            row.addView(new TextView(context), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }
}
