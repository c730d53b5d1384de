/*
 * Feeds a list of buy and sell rows from a GradeData snapshot: setData swaps the snapshot in, and
 * getView binds one row per position. The row count comes from data.count, but only rows whose
 * shifted index falls in 0..visibleCount-1 read texts and colors; every other row shows "--". Each
 * texts row holds four strings: buy price, buy volume, sell price and sell volume, and colors is
 * read at columns 0 and 2 for the two prices. Looked-up views are kept in a GradeViewHolder set as
 * the row's tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.Level2Grade500;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

public class GradeAdapter extends BaseAdapter {
    final Level2Grade500 grade;
    GradeData data;

    public GradeAdapter(Level2Grade500 grade) {
        this.grade = grade;
    }

    public void setData(GradeData data) {
        this.data = data;
    }

    public int getCount() {
        // While data is null the count is 0, so the list has no rows to bind before setData is
        // called.
        return this.data == null ? 0 : this.data.count;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        int i;
        // A positive offset shifts data down the list: with offset 2, position 0 maps to index -2
        // and shows dashes, and position 3 maps to index 1.
        if (this.data.offset <= 0) {
            i = position;
        } else {
            i = position - this.data.offset;
        }

        GradeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.grade.getContext()).inflate(R.layout.grade_item, null);
            holder = new GradeViewHolder();
            holder.buyLabel = (TextView) convertView.findViewById(R.id.buy_label);
            holder.buyPrice = (TextView) convertView.findViewById(R.id.buy_price);
            holder.buyVolume = (TextView) convertView.findViewById(R.id.buy_volume);
            holder.sellLabel = (TextView) convertView.findViewById(R.id.sell_label);
            holder.sellPrice = (TextView) convertView.findViewById(R.id.sell_price);
            holder.sellVolume = (TextView) convertView.findViewById(R.id.sell_volume);
            holder.buyBackground = convertView.findViewById(R.id.buy_background);
            holder.sellBackground = convertView.findViewById(R.id.sell_background);
            convertView.setTag(holder);
        } else {
            holder = (GradeViewHolder) convertView.getTag();
        }

        // k starts as the primary text color for labels and dash cells, and is then reused for the
        // two background colors.
        int k = ThemeManager.getColor(this.grade.getContext(), R.color.primary_text_color);

        // Labels are numbered by position + 1, not by the shifted index, so position 0 always ends
        // in 1 whatever the offset.
        holder.buyLabel.setText("\u4e70" + (position + 1));
        holder.sellLabel.setText("\u5356" + (position + 1));
        // This check sends rows before the offset and rows past visibleCount to the dash branch.
        if ((i >= 0) && (i < this.data.visibleCount)) {
            holder.buyPrice.setText(this.data.texts[i][0]);
            holder.buyVolume.setText(this.data.texts[i][1]);
            holder.sellPrice.setText(this.data.texts[i][2]);
            holder.sellVolume.setText(this.data.texts[i][3]);
            int j = HexinUtils.getTransformedColor(this.data.colors[i][0], this.grade.getContext());
            holder.buyPrice.setTextColor(j);
            j = ThemeManager.getColor(this.grade.getContext(), R.color.grade_label_color);
            holder.buyVolume.setTextColor(j);
            // A "--" volume gets the primary text color, the same as the dash rows.
            if ("--".equals(this.data.texts[i][1])) {
                holder.buyVolume.setTextColor(k);
            }
            j = HexinUtils.getTransformedColor(this.data.colors[i][2], this.grade.getContext());
            holder.sellPrice.setTextColor(j);
            j = ThemeManager.getColor(this.grade.getContext(), R.color.grade_label_color);
            holder.sellVolume.setTextColor(j);
            if ("--".equals(this.data.texts[i][3])) {
                holder.sellVolume.setTextColor(k);
            }
        } else {
            holder.buyPrice.setText("--");
            holder.buyVolume.setText("--");
            holder.sellPrice.setText("--");
            holder.sellVolume.setText("--");

            holder.buyPrice.setTextColor(k);
            holder.buyVolume.setTextColor(k);
            holder.sellPrice.setTextColor(k);
            holder.sellVolume.setTextColor(k);
        }

        holder.buyLabel.setTextColor(k);
        holder.sellLabel.setTextColor(k);

        k = ThemeManager.getColor(this.grade.getContext(), R.color.grade_buy_bg_color);
        holder.buyBackground.setBackgroundColor(k);
        k = ThemeManager.getColor(this.grade.getContext(), R.color.grade_sell_bg_color);
        holder.sellBackground.setBackgroundColor(k);

        return convertView;
    }
}
