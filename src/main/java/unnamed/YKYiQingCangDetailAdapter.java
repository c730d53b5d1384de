/*
 * List adapter for rows of trade details, drawn with the colors, text size, number formats and
 * background of the owning YKYiQingCangMingXi view. setItems copies the rows in. getView inflates
 * or recycles a row through DetailViewHolder, and bindItem fills it by position: it tags the first
 * and last rows specially and shows placeholders for rows whose type is not 0.
 */
package unnamed;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.weituo.ykfx.YKYiQingCangMingXi;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

public class YKYiQingCangDetailAdapter extends BaseAdapter {

    final YKYiQingCangMingXi owner;
    /**
     * Never null, because setItems refills this list in place instead of replacing it.
     */
    ArrayList<DetailItem> items = new ArrayList<>();

    public YKYiQingCangDetailAdapter(YKYiQingCangMingXi owner) {
        this.owner = owner;
    }

    /**
     * Copies the elements, so later changes to the caller's list are not seen here. It does not
     * call notifyDataSetChanged itself.
     */
    public void setItems(ArrayList<DetailItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder holder;
        // Colors and sizes that are the same for every row are set once when the row is inflated;
        // values that change per row are written in bindItem.
        if (convertView == null) {
            holder = new DetailViewHolder();
            convertView = LayoutInflater.from(owner.getContext()).inflate(R.layout.yk_yi_qing_cang_detail_item, parent, false);
            holder.tagView = (TextView) convertView.findViewById(R.id.deal_name_text);
            holder.tagView.setTextColor(owner.mTextDarkColor);

            holder.dateView = (TextView) convertView.findViewById(R.id.deal_date_text);
            holder.dateView.setTextColor(owner.mTextLightColor);

            holder.countView = (TextView) convertView.findViewById(R.id.count_view);
            holder.countView.setTextColor(owner.mTextDarkColor);

            holder.quantityView = (TextView) convertView.findViewById(R.id.quantity_view);
            holder.quantityView.setTextColor(owner.mTextDarkColor);

            holder.marketValueView = (TextView) convertView.findViewById(R.id.deal_value_text);
            holder.marketValueView.setTextColor(owner.mTextDarkColor);
            holder.marketValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.mWeituoGeneralTextsize);

            holder.profitView = (TextView) convertView.findViewById(R.id.deal_profit_text);
            // profitView gets no color here, because bindItem picks it per row from the sign of
            // the profit or from the placeholder state.
            holder.profitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.mWeituoGeneralTextsize);

            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }

        bindItem(holder, position);
        // The background is reapplied on every call, recycled rows included.
        convertView.setBackgroundResource(owner.mListItemBgRes);
        return convertView;
    }

    /**
     * Fills one row; position must be below items.size().
     */
    private void bindItem(DetailViewHolder holder, int position) {
        DetailItem item = items.get(position);

        // First row is the closing trade, last row the opening trade
        if (position == 0) {
            holder.tagView.setText("清仓");
        } else if (position == items.size() - 1) {
            holder.tagView.setText("建仓");
        } else {
            holder.tagView.setText(item.label);
        }

        // Row type 0 carries full data; other rows are shown as placeholders
        if (item.rowType == 0) {
            // Dates arrive as yyyyMMdd and are shown as yyyy-MM-dd through DateFormatUtil.
            holder.dateView.setText(DateFormatUtil.convert(item.date, "yyyyMMdd", "yyyy-MM-dd"));
            holder.countView.setText(String.valueOf(owner.mDecimalFormat3.format(item.count)));
            holder.quantityView.setText(String.valueOf(item.quantity));
            holder.marketValueView.setText(String.valueOf(owner.mDecimalFormat2.format(item.marketValue)));

            // Profit text appears only when the owner allows it for this code. A negative profit
            // is drawn in mNewBlueColor, and zero or positive in mNewRedColor.
            if (owner.shouldShowProfit(item.code)) {
                holder.profitView.setText(String.valueOf(owner.mDecimalFormat2.format(item.profit)));
                if (item.profit < 0) {
                    holder.profitView.setTextColor(owner.mNewBlueColor);
                } else {
                    holder.profitView.setTextColor(owner.mNewRedColor);
                }
            } else {
                holder.profitView.setText("");
            }
        } else {
            // Placeholder rows reset the profit color to dark, since a recycled view may still
            // hold the red or blue of a data row.
            holder.dateView.setText("??");
            holder.countView.setText("??");
            holder.quantityView.setText("??");
            holder.marketValueView.setText("??");
            holder.profitView.setTextColor(owner.mTextDarkColor);
            // Only labels that the owner marks as unknown get a ?? profit; the others leave it
            // blank.
            if (owner.isUnknownLabel(item.label)) {
                holder.profitView.setText("??");
            } else {
                holder.profitView.setText("");
            }
        }
    }
}
