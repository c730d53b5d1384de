/*
 * Feeds a list of history query results. Each row of data holds eight text columns, and colors
 * holds a matching raw color for each column. setData installs both arrays only when they are
 * non-null, non-empty and of equal length, so a rejected update leaves the previous rows in place.
 * getView inflates or reuses a row, picks the direction icon from column 2's color, and writes
 * each cell through setCellText.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeituoHistoryQuery;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

public class HistoryResultAdapter extends BaseAdapter {
    /**
     * Stays null until the first accepted setData; getCount then returns 0, so the list asks for
     * no rows.
     */
    private String[][] data;
    /**
     * Parallel to data, with colors[r][c] the raw color for data[r][c]; getView never reads
     * columns 0 and 1 from it.
     */
    private int[][] colors;
    final WeituoHistoryQuery query;

    public HistoryResultAdapter(WeituoHistoryQuery query) {
        this.query = query;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        if (this.data == null) {
            return 0;
        }
        return this.data.length;
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        // Without data, an Integer 0 is returned in place of a row array.
        return (this.data == null || this.data.length == 0) ? Integer.valueOf(0) : this.data[i];
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            rowView = LayoutInflater.from(this.query.getContext()).inflate(R.layout.history_result_item, (ViewGroup) null);
        }
        // The time and name columns always use this theme color; the other six columns use their
        // own row color.
        int color = ThemeManager.getColor(this.query.getContext(), R.color.btn_cancel_text_color);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.history_result_icon);
        // the direction column's color decides which direction icon is shown
        if (HexinUtils.getTransformedColor(this.colors[position][2], this.query.getContext()) == ThemeManager.getColor(this.query.getContext(), R.color.fall_green_color)) {
            imageView.setImageResource(ThemeManager.getDrawableRes(this.query.getContext(), R.drawable.history_result_image_view_icon));
        } else {
            imageView.setImageResource(ThemeManager.getDrawableRes(this.query.getContext(), R.drawable.image_view_icon));
        }
        setCellText((TextView) rowView.findViewById(R.id.tv_component_history_item_published_time), this.data[position][0], color);
        setCellText((TextView) rowView.findViewById(R.id.tv_component_history_item_name), this.data[position][1], color);
        setCellText((TextView) rowView.findViewById(R.id.tv_component_history_item_direction), this.data[position][2], this.colors[position][2]);
        setCellText((TextView) rowView.findViewById(R.id.tv_component_history_item_total_amount), this.data[position][3], this.colors[position][3]);
        setCellText((TextView) rowView.findViewById(R.id.tv_component_history_item_unit_price), this.data[position][4], this.colors[position][4]);
        setCellText((TextView) rowView.findViewById(R.id.tv_component_history_item_filled_amount), this.data[position][5], this.colors[position][5]);
        setCellText((TextView) rowView.findViewById(R.id.tv_component_history_item_filled_amount_num), this.data[position][6], this.colors[position][6]);
        setCellText((TextView) rowView.findViewById(R.id.tv_component_history_item_status), this.data[position][7], this.colors[position][7]);
        return rowView;
    }

    /**
     * A missing text convertView is skipped. The color is transformed before it is applied.
     */
    private void setCellText(TextView textView, String text, int color) {
        if (textView != null) {
            textView.setText(text);
            // The raw color goes through the same getTransformedColor call with the query's
            // context that getView uses when choosing the icon.
            textView.setTextColor(HexinUtils.getTransformedColor(color, this.query.getContext()));
        }
    }

    public void setData(String[][] rows, int[][] colors) {
        // Equal lengths are required because getView indexes both arrays by position; for example,
        // 3 rows with 2 color rows are ignored.
        if (rows != null && colors != null && rows.length == colors.length && rows.length > 0) {
            this.data = rows;
            this.colors = colors;
        }
    }
}
