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

/**
 * Shows bid and ask rows side by side. The row count comes from GradeData.count, not from the
 * length of texts.
 */
public class GradeAdapter extends BaseAdapter {
    final Level2Grade500 grade;
    GradeData data;

    public GradeAdapter(Level2Grade500 paramGradeData) {
        grade = paramGradeData;
    }

    public void setData(GradeData paramGrade) {
        this.data = paramGrade;
    }

    /**
     * Without data the list is empty, so getView is not called.
     */
    public int getCount() {
        return this.data == null ? 0 : this.data.count;
    }

    public Object getItem(int paramInt) {
        return null;
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(final int paramInt, View paramView, ViewGroup paramViewGroup) {
        int i;
        // Converts the list position into an index into texts and colors. With offset 2, position
        // 3 reads texts[1], and positions 0 and 1 fall outside the range and get placeholders.
        if (this.data.offset <= 0) {
            i = paramInt;
        } else {
            i = paramInt - this.data.offset;
        }

        GradeViewHolder localGradeViewHolder;
        // The holder rides in the view's tag, so a recycled row skips the lookups.
        if (paramView == null) {
            paramView = LayoutInflater.from(this.grade.getContext()).inflate(R.layout.grade_item, null);
            localGradeViewHolder = new GradeViewHolder();
            localGradeViewHolder.buyLabel = (TextView) paramView.findViewById(R.id.buy_label);
            localGradeViewHolder.buyPrice = (TextView) paramView.findViewById(R.id.buy_price);
            localGradeViewHolder.buyVolume = (TextView) paramView.findViewById(R.id.buy_volume);
            localGradeViewHolder.sellLabel = (TextView) paramView.findViewById(R.id.sell_label);
            localGradeViewHolder.sellPrice = (TextView) paramView.findViewById(R.id.sell_price);
            localGradeViewHolder.sellVolume = (TextView) paramView.findViewById(R.id.sell_volume);
            localGradeViewHolder.buyBackground = paramView.findViewById(R.id.buy_background);
            localGradeViewHolder.sellBackground = paramView.findViewById(R.id.sell_background);
            paramView.setTag(localGradeViewHolder);
        } else {
            localGradeViewHolder = (GradeViewHolder) paramView.getTag();
        }

        int k = ThemeManager.getColor(this.grade.getContext(), R.color.primary_text_color);

        // The labels number the list position from 1 and ignore offset, so they stay 1..count even
        // when the data is shifted.
        localGradeViewHolder.buyLabel.setText("\u4e70" + (paramInt + 1));
        localGradeViewHolder.sellLabel.setText("\u5356" + (paramInt + 1));
        // texts columns are 0 buy price, 1 buy volume, 2 sell price, 3 sell volume. Only colors
        // columns 0 and 2 are read, for the two prices.
        if ((i >= 0) && (i < this.data.visibleCount)) {
            localGradeViewHolder.buyPrice.setText(this.data.texts[i][0]);
            localGradeViewHolder.buyVolume.setText(this.data.texts[i][1]);
            localGradeViewHolder.sellPrice.setText(this.data.texts[i][2]);
            localGradeViewHolder.sellVolume.setText(this.data.texts[i][3]);
            int j = HexinUtils.getTransformedColor(this.data.colors[i][0], this.grade.getContext());
            localGradeViewHolder.buyPrice.setTextColor(j);
            j = ThemeManager.getColor(this.grade.getContext(), R.color.grade_label_color);
            localGradeViewHolder.buyVolume.setTextColor(j);
            // A volume that arrives as "--" takes the label colour, like the placeholder rows.
            if ("--".equals(this.data.texts[i][1])) {
                localGradeViewHolder.buyVolume.setTextColor(k);
            }
            j = HexinUtils.getTransformedColor(this.data.colors[i][2], this.grade.getContext());
            localGradeViewHolder.sellPrice.setTextColor(j);
            j = ThemeManager.getColor(this.grade.getContext(), R.color.grade_label_color);
            localGradeViewHolder.sellVolume.setTextColor(j);
            if ("--".equals(this.data.texts[i][3])) {
                localGradeViewHolder.sellVolume.setTextColor(k);
            }
        } else {
            localGradeViewHolder.buyPrice.setText("--");
            localGradeViewHolder.buyVolume.setText("--");
            localGradeViewHolder.sellPrice.setText("--");
            localGradeViewHolder.sellVolume.setText("--");

            localGradeViewHolder.buyPrice.setTextColor(k);
            localGradeViewHolder.buyVolume.setTextColor(k);
            localGradeViewHolder.sellPrice.setTextColor(k);
            localGradeViewHolder.sellVolume.setTextColor(k);
        }

        // The labels have to be coloured before k is reused for the backgrounds below.
        localGradeViewHolder.buyLabel.setTextColor(k);
        localGradeViewHolder.sellLabel.setTextColor(k);

        k = ThemeManager.getColor(this.grade.getContext(), R.color.grade_buy_bg_color);
        localGradeViewHolder.buyBackground.setBackgroundColor(k);
        k = ThemeManager.getColor(this.grade.getContext(), R.color.grade_sell_bg_color);
        localGradeViewHolder.sellBackground.setBackgroundColor(k);

        return paramView;
    }
}
