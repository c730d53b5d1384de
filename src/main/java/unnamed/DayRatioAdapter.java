/*
 * Feeds a list with one six-column row per DayRatioModel, where every column takes an up, down or
 * neutral theme color from the sign of the row's change value. Rows reuse inflated views through a
 * view holder kept in the view tag. Numeric columns go through
 * TradeAccountHelper.formatNumericOrDash, and the date column is rewritten from yyyyMMdd to MM-dd.
 * setItems swaps the whole list and redraws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.CapitalFundListTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.chicang.DayRatioModel;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DayRatioAdapter extends BaseAdapter {

    /**
     * Supplies the context that inflates rows and resolves the row background drawable.
     */
    final CapitalFundListTable table;
    /**
     * Raw list of DayRatioModel; a null list counts as empty.
     */
    private ArrayList items;

    public DayRatioAdapter(CapitalFundListTable table) {
        this.table = table;
    }

    @Override
    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    /**
     * Keeps the caller's list reference, and notifyDataSetChanged makes the list redraw at once.
     */
    public void setItems(ArrayList itemList) {
        items = itemList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (this.items != null && position < this.items.size()) {
            return this.items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder2 viewHolder = null;
        // The first use of a row view builds the holder and caches it in the tag; a recycled view
        // takes its holder back from the tag, so findViewById runs once per view.
        if (convertView == null) {
            viewHolder = new ItemViewHolder2();
            convertView = LayoutInflater.from(this.table.getContext()).inflate(
                    R.layout.day_ratio_item_view_layout, null);

            viewHolder.column1 = (TextView) convertView
                    .findViewById(R.id.column_1);
            viewHolder.column2 = (TextView) convertView
                    .findViewById(R.id.column_2);
            viewHolder.column3 = (TextView) convertView
                    .findViewById(R.id.column_3);
            viewHolder.column4 = (TextView) convertView
                    .findViewById(R.id.column_4);
            viewHolder.column5 = (TextView) convertView
                    .findViewById(R.id.column_5);
            viewHolder.column6 = (TextView) convertView
                    .findViewById(R.id.column_6);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder2)convertView.getTag();
        }

        DayRatioModel model = null;
        // A position past the end leaves a recycled view showing its previous contents and only
        // refreshes its background.
        if (this.items != null && position < this.items.size()) {
            model = (DayRatioModel)this.items.get(position);
            bindRow(viewHolder, model);
        }

        // Set on every call so recycled rows also pick up the current theme.
        convertView.setBackgroundResource(ThemeManager.getDrawableRes(
                this.table.getContext(),
                R.drawable.stock_listview_item_backgroud));

        return convertView;
    }

    private void bindRow(ItemViewHolder2 holder, DayRatioModel model) {
        if (model == null || holder == null) {
            return;
        }

        // One color serves the whole row, so a positive change tints all six columns, the name and
        // date included.
        int color = getChangeColor(model.getChange());

        holder.column1.setText(model.getName());
        holder.column1.setTextColor(color);

        holder.column2.setText(TradeAccountHelper.formatNumericOrDash(model.getValue()));
        holder.column2.setTextColor(color);

        holder.column3.setText(TradeAccountHelper.formatNumericOrDash(model.getChange()));
        holder.column3.setTextColor(color);

        holder.column4.setText(TradeAccountHelper.formatNumericOrDash(model.getRatio()));
        holder.column4.setTextColor(color);

        holder.column5.setText(TradeAccountHelper.formatNumericOrDash(model.getAmount()));
        holder.column5.setTextColor(color);

        holder.column6.setText(formatDate(model.getDate()));
        holder.column6.setTextColor(color);
    }

    /**
     * Up color for a positive number, down for a negative one, neutral otherwise; e.g. "1.25"
     * gives up, "-0.8" gives down, and "0", "--", empty, null or text that HexinUtils.isNumerical
     * rejects give neutral because number stays 0. Colors are read from the theme on each call, so
     * a theme change shows on the next bind.
     */
    private int getChangeColor(String value) {
        int upColor = ThemeManager.getColor(HexinApplication.getInstance(),
                R.color.cur_theme_color_red_6);
        int downColor = ThemeManager.getColor(HexinApplication.getInstance(),R.color.cur_hl007);
        int noColor = ThemeManager.getColor(HexinApplication.getInstance(),R.color.cur_hl012);

        int color = noColor;
        if (null != value && !"".equals(value) && !"--".equals(value)) {
            try {
                double number = 0;
                if(HexinUtils.isNumerical(value)){
                    number = Double.parseDouble(value);
                }
                if (number > 0) {
                    color = upColor;
                } else if (number < 0) {
                    color = downColor;
                } else {
                    color = noColor;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return color;
    }

    /**
     * Parses the input with the yyyyMMdd pattern and prints it as MM-dd, both in the default
     * locale; on any exception, including a null or unparseable string, the input is returned
     * unchanged.
     */
    private String formatDate(String dateStr) {
        String desDate = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            // The clone keeps the first format's locale and settings, and applyPattern changes
            // only the copy, so one formatter parses and the other prints.
            SimpleDateFormat format2 = (SimpleDateFormat) format.clone();
            format2.applyPattern("yyyyMMdd");
            desDate = format.format(format2.parse(dateStr));
        } catch (Exception e) {
            e.printStackTrace();
            desDate = dateStr;
        }
        return desDate;
    }
}
