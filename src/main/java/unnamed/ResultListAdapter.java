/*
 * Adapter that shows one result row per entry of a String[][] table, colouring fields from an
 * int[][] table of colour codes. setRows and setColors replace the tables; getView needs both to
 * have a row at every position, with columns 0 to 7 in names and 2 to 7 in colors. The row's lamp
 * icon depends on whether its status colour, once transformed, equals the theme's fall-green
 * colour.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WithDrawals;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

public class ResultListAdapter extends BaseAdapter {
    final WithDrawals withDrawals;
    /**
     * One row per position; column i fills the i-th text field set in getView, starting with
     * R.id.stockname.
     */
    private String[][] names;
    /**
     * Colour codes by row and column; columns 0 and 1 are not read, since those two fields use the
     * theme's cancel-text colour.
     */
    private int[][] colors;

    public ResultListAdapter(WithDrawals withDrawals) {
        this.withDrawals = withDrawals;
        // Starts as an empty table so getCount returns 0 before setRows.
        names = new String[0][0];
    }

    @Override
    public int getCount() {
        // A null table also counts as no rows.
        return this.names == null ? 0 : this.names.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items, and every item id is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    public void setColors(int[][] colors) {
        this.colors = colors;
    }

    public void setRows(String[][] rows) {
        this.names = rows;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled views are reused as they are; the icon and every field below are set again, so
        // no stale text or colour carries over.
        if (view == null) {
            view = LayoutInflater.from(this.withDrawals.getContext()).inflate(R.layout.history_result_item, null);
        }
        int mainColor = ThemeManager.getColor(this.withDrawals.getContext(), R.color.btn_cancel_text_color);
        ImageView imageView = (ImageView) view.findViewById(R.id.lamp);
        // Example: if colors[position][2] transforms to the same int as fall_green_color, the lamp
        // uses history_result_image_view_icon; any other status colour gives image_view_icon.
        if (HexinUtils.getTransformedColor(this.colors[position][2], this.withDrawals.getContext()) == ThemeManager.getColor(this.withDrawals.getContext(), R.color.fall_green_color)) {
            imageView.setImageResource(ThemeManager.getDrawableRes(this.withDrawals.getContext(), R.drawable.history_result_image_view_icon));
        } else {
            imageView.setImageResource(ThemeManager.getDrawableRes(this.withDrawals.getContext(), R.drawable.image_view_icon));
        }

        setTextAndColor((TextView) view.findViewById(R.id.stockname), names[position][0], mainColor);
        setTextAndColor((TextView) view.findViewById(R.id.withdrawals), names[position][1], mainColor);
        setTextAndColor((TextView) view.findViewById(R.id.status), names[position][2], HexinUtils.getTransformedColor(this.colors[position][2], this.withDrawals.getContext()));
        setTextAndColor((TextView) view.findViewById(R.id.reason), names[position][3], HexinUtils.getTransformedColor(this.colors[position][3], this.withDrawals.getContext()));
        setTextAndColor((TextView) view.findViewById(R.id.withdrawals_amount), names[position][4], HexinUtils.getTransformedColor(this.colors[position][4], this.withDrawals.getContext()));
        setTextAndColor((TextView) view.findViewById(R.id.amount_date), names[position][5], HexinUtils.getTransformedColor(this.colors[position][5], this.withDrawals.getContext()));
        setTextAndColor((TextView) view.findViewById(R.id.withdrawals_status_date), names[position][6], HexinUtils.getTransformedColor(this.colors[position][6], this.withDrawals.getContext()));
        setTextAndColor((TextView) view.findViewById(R.id.withdrawn), names[position][7], HexinUtils.getTransformedColor(this.colors[position][7], this.withDrawals.getContext()));
        return view;
    }

    /**
     * Missing views are skipped, so a layout without one of the ids still binds the rest.
     */
    private void setTextAndColor(TextView textView, String text, int textColor) {
        if (textView != null) {
            textView.setText(text);
            textView.setTextColor(textColor);
        }
    }
}
