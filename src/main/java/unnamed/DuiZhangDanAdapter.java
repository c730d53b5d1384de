/*
 * Renders statement rows for the pull-to-refresh list. setItems stores a reference to the list,
 * and getView inflates a row or reuses one, caching its six text views in a DuiZhangDanViewHolder.
 * bindItem then fills those views from the DuiZhangDanItem at that position. Colors, text sizes
 * and number formats all come from the list view. The adapter does not notify the view after
 * setItems, so the caller has to.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.ykfx.YKDuiZhangDanPullRefreshListView;

import java.util.ArrayList;
import com.evtanix.plat.android.R;
import android.util.TypedValue;

/**
 * 对账单列表适配器 - 展示成交记录数据
 *
 * <p>每行展示股票名称、成交时间、成交价格、成交数量、成交金额和盈亏信息，
 * 盈亏按正负着色。</p>
 */
public class DuiZhangDanAdapter extends BaseAdapter {

    /** 列表视图容器 */
    final YKDuiZhangDanPullRefreshListView listView;
    /** 对账单数据列表 */
    private ArrayList items;

    public DuiZhangDanAdapter(YKDuiZhangDanPullRefreshListView pullRefreshListView) {
        super();
        this.listView = pullRefreshListView;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up on the
     * next bind. A null list gives zero rows.
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not guard against null items. Only positions below getCount
        // are valid.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DuiZhangDanViewHolder holder;
        // A new row is inflated and its text colors are set once; recycled rows get those colors
        // back through the tag.
        if (convertView == null) {
            holder = new DuiZhangDanViewHolder();
            convertView = LayoutInflater.from(listView.getContext())
                .inflate(R.layout.chicangyinkui_duizhangdan_list_item, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.deal_name_text);
            holder.nameView.setTextColor(YKDuiZhangDanPullRefreshListView.getDarkTextColor(listView));
            holder.timeView = (TextView) convertView.findViewById(R.id.exeute_date);
            holder.timeView.setTextColor(YKDuiZhangDanPullRefreshListView.getLightTextColor(listView));
            holder.priceView = (TextView) convertView.findViewById(R.id.deal_price);
            holder.priceView.setTextColor(YKDuiZhangDanPullRefreshListView.getDarkTextColor(listView));
            holder.countView = (TextView) convertView.findViewById(R.id.deal_count);
            holder.countView.setTextColor(YKDuiZhangDanPullRefreshListView.getDarkTextColor(listView));
            holder.amountView = (TextView) convertView.findViewById(R.id.deal_amount);
            holder.amountView.setTextColor(YKDuiZhangDanPullRefreshListView.getDarkTextColor(listView));
            // profitView gets no color or size here because bindItem sets both on every bind.
            holder.profitView = (TextView) convertView.findViewById(R.id.deal_yingkui);
            convertView.setTag(holder);
        } else {
            holder = (DuiZhangDanViewHolder) convertView.getTag();
        }

        bindItem(holder, position);
        // The row background is resolved through ThemeManager each time a row is bound, not once
        // at inflate time.
        convertView.setBackgroundResource(ThemeManager.getDrawableRes(listView.getContext(), R.drawable.weituo_general_listview_item_normal_selector));
        return convertView;
    }

    /**
     * 将数据绑定到视图
     */
    private void bindItem(DuiZhangDanViewHolder holder, int position) {
        // Each element must be a DuiZhangDanItem; any other type throws here.
        DuiZhangDanItem item = (DuiZhangDanItem) items.get(position);

        // A suffix that is empty, null or the literal text "null" is left out. Otherwise the row
        // reads name-suffix; for example, "ABC" and "1" give "ABC-1".
        if (TextUtils.isEmpty(item.suffix) || "null".equals(item.suffix)) {
            holder.nameView.setText(item.name);
        } else {
            holder.nameView.setText(item.name + "-" + item.suffix);
        }
        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, YKDuiZhangDanPullRefreshListView.getNameTextSize(listView));

        // Date and time are joined with a space and parsed as "yyyyMMdd HH:mm:ss". The displayed
        // text keeps only the month, day, hours and minutes.
        String dateTime = item.date + " " + item.time;
        String timeDisplay = DateFormatUtil.convert(dateTime, "yyyyMMdd HH:mm:ss", "MM-dd HH:mm");
        holder.timeView.setText(timeDisplay);

        holder.priceView.setText(listView.mDecimalFormat3.format(item.price));
        // The count is shown exactly as stored, without number formatting.
        holder.countView.setText(item.count);
        holder.amountView.setText(listView.mDecimalFormat2.format(item.amount));
        holder.profitView.setText(listView.mDecimalFormat2.format(item.profit));

        // Losses use the fall color, gains the rise color, and exact zero the dark text color. All
        // three branches set a color, so a recycled row never keeps a stale one.
        if (item.profit < 0.0D) {
            holder.profitView.setTextColor(YKDuiZhangDanPullRefreshListView.getFallColor(listView));
        } else if (item.profit > 0.0D) {
            holder.profitView.setTextColor(YKDuiZhangDanPullRefreshListView.getRiseColor(listView));
        } else {
            holder.profitView.setTextColor(YKDuiZhangDanPullRefreshListView.getDarkTextColor(listView));
        }
        holder.profitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, YKDuiZhangDanPullRefreshListView.getProfitTextSize(listView));
    }
}
