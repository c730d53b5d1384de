/*
 * List adapter for the StockPositionItem rows of the YKYiQingCangStocks view, followed by one
 * footer row that states the statistics period and a count text. getCount adds the footer. getView
 * builds the footer fresh, or inflates and recycles an item row through StockViewHolder. bindItem
 * fills each row, showing placeholders for flagged rows and coloring profit by its sign. Styling
 * values come from the owner's fields.
 */
package unnamed;

import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.weituo.ykfx.YKYiQingCangStocks;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

public class YKYiQingCangStocksAdapter extends BaseAdapter {

    final YKYiQingCangStocks owner;

    /**
     * Held by reference, not copied, so the caller's list and getItems share it. It stays null
     * until setItems runs, and getCount then reports no rows.
     */
    private ArrayList items;

    public YKYiQingCangStocksAdapter(YKYiQingCangStocks owner) {
        this.owner = owner;
    }

    /**
     * Static access to the same list instance the adapter draws from.
     */
    public static ArrayList getItems(YKYiQingCangStocksAdapter adapter) {
        return adapter.items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (items != null) {
            count = items.size();
        }
        // One extra footer row when there is data
        if (count > 0) {
            // Example: 3 items give 4 rows, with the footer at position 3. An empty or null list
            // gives 0, so the footer never appears alone.
            count++;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // The footer position returns null, since it has no item.
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Relies on getCount: with a non-empty list, the last position equals items.size() and is
        // the footer.
        if (position == items.size()) {
            // Footer row with the statistics period
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    owner.getResources().getDimensionPixelSize(R.dimen.deal_item_height));
            // The footer TextView is created anew on every call and carries no tag.
            TextView timeView = new TextView(owner.getContext());
            timeView.setGravity(Gravity.CENTER);
            timeView.setLayoutParams(params);

            String countStr = owner.getResources().getString(R.string.count);
            String begin = YKYiQingCangStocks.getStartDate(owner);
            String end = YKYiQingCangStocks.getEndDate(owner);
            // The owner's start and end dates are joined by a dash, followed by a new line holding
            // the count string.
            String descStr = String.format("统计时间：%1$s-%2$s", begin, end);
            descStr += "\n" + countStr;
            timeView.setText(descStr);

            timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.time_view_text_size));
            timeView.setTextColor(owner.mTextLightColor);

            convertView = timeView;
        } else {
            StockViewHolder holder;
            // A recycled view without a tag is the footer TextView, since only item rows set one,
            // so it is replaced by a freshly inflated item row instead of being reused.
            if (convertView == null || convertView.getTag() == null) {
                holder = new StockViewHolder();
                convertView = LayoutInflater.from(owner.getContext()).inflate(R.layout.yk_yi_qing_cang_stocks_item, null);

                holder.nameView = (TextView) convertView.findViewById(R.id.deal_name_text);
                holder.nameView.setTextColor(owner.mTextDarkColor);

                holder.dateView = (TextView) convertView.findViewById(R.id.deal_date_text);
                holder.dateView.setTextColor(owner.mTextLightColor);

                holder.countView = (TextView) convertView.findViewById(R.id.deal_count_text);
                holder.countView.setTextColor(owner.mTextDarkColor);

                holder.valueView = (TextView) convertView.findViewById(R.id.deal_value_text);
                // Value and ratio colors are left to bindItem, which sets them per row.
                holder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.mWeituoGeneralTextsize);

                holder.ratioView = (TextView) convertView.findViewById(R.id.deal_profit_text);
                holder.ratioView.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.mWeituoGeneralTextsize);

                convertView.setTag(holder);
            } else {
                holder = (StockViewHolder) convertView.getTag();
            }

            bindItem(holder, position);
            convertView.setBackgroundResource(owner.mListItemBgRes);
        }
        return convertView;
    }

    private void bindItem(StockViewHolder holder, int position) {
        // A position past the list is logged instead of bound.
        if (position >= items.size()) {
            Log.e("ykfx_", "YKYiQingCangStocks setItemData error positon=" + position);
        } else {
            StockPositionItem item = (StockPositionItem) items.get(position);

            holder.nameView.setText(item.stockName);
            // Rows with a nonzero unknownFlag show ?? everywhere except the name, in dark color,
            // so no red or blue remains from a recycled row.
            if (item.unknownFlag != 0) {
                holder.dateView.setText("??");
                holder.countView.setText("??");
                holder.valueView.setText("??");
                holder.ratioView.setText("??");
                holder.valueView.setTextColor(owner.mTextDarkColor);
                holder.ratioView.setTextColor(owner.mTextDarkColor);
            } else {
                holder.dateView.setText(DateFormatUtil.convert(item.date, "yyyyMMdd", "yyyy-MM-dd"));
                holder.countView.setText(String.valueOf(item.holdDays));
                holder.valueView.setText(String.valueOf(owner.mDecimalFormat2.format(item.floatProfit)));
                holder.ratioView.setText(item.profitRatio);
                // Value and ratio are both colored by the sign of floatProfit, not by the ratio
                // text: negative is blue, and zero or more is red.
                if (item.floatProfit < 0) {
                    holder.valueView.setTextColor(owner.mNewBlueColor);
                    holder.ratioView.setTextColor(owner.mNewBlueColor);
                } else {
                    holder.valueView.setTextColor(owner.mNewRedColor);
                    holder.ratioView.setTextColor(owner.mNewRedColor);
                }
            }
        }
    }

}
