/*
 * Feeds a ListView from two lists that the adapter owns: today's deals take the first positions
 * and the history entries follow them. getView inflates a row or reuses one, caching its six text
 * views in a DealViewHolder. bindView then fills those views from the correct list by position.
 * The page supplies the colors, text size, number formats and helper lookups. setData copies new
 * contents into both lists but does not notify the view, so the caller must trigger the redraw.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.weituo.ykfx.YKChiCangMingXi;
import com.evtanix.plugininterface.DRCJModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import com.evtanix.plat.android.R;
import android.util.TypedValue;

/**
 * 成交明细适配器 - 展示历史交易和当日成交明细列表
 *
 * <p>列表分为两部分：
 * <ul>
 *   <li>当日交易明细（todayDealList）：今日的买入卖出记录</li>
 *   <li>历史交易明细（historyList）：之前的交易记录</li>
 * </ul>
 * 通过 bindView 根据位置区分当日交易与历史交易。</p>
 */
public class DealAdapter extends BaseAdapter {

    /**
     * History entries, cast to PositionDetailItem in bindView; they are shown after all of today's
     * deals.
     */
    ArrayList historyList = new ArrayList();
    /**
     * Today's deals, cast to DRCJModel in bindView; they occupy positions 0 to size minus 1.
     */
    ArrayList todayDealList = new ArrayList();
    final YKChiCangMingXi page;

    public DealAdapter(YKChiCangMingXi ykChiCangMingXiPage) {
        super();
        this.page = ykChiCangMingXiPage;
    }

    /**
     * Copies the caller's lists instead of keeping them, so later changes to the arguments are not
     * seen. A null argument makes addAll throw after both lists have already been cleared.
     */
    public void setData(ArrayList history, ArrayList today) {
        historyList.clear();
        todayDealList.clear();
        historyList.addAll(history);
        todayDealList.addAll(today);
    }

    @Override
    public int getCount() {
        // The row count is the sum of both lists; for example, 3 deals today and 5 history entries
        // give 8 rows, positions 0 to 7.
        return (historyList != null ? historyList.size() : 0)
            + (todayDealList != null ? todayDealList.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Rows are looked up by position inside bindView rather than through getItem, which
        // returns null for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DealViewHolder holder;
        // A null convertView means no recycled row is available. A new row is then inflated, and
        // its views are found and styled once before being cached as the tag.
        if (convertView == null) {
            holder = new DealViewHolder();
            // The item layout is inflated without a parent, so layout attributes on its root are
            // not applied by the inflater.
            convertView = LayoutInflater.from(page.getContext()).inflate(R.layout.chicangyinkui_list_item, null);

            holder.typeView = (TextView) convertView.findViewById(R.id.deal_name_text);
            holder.typeView.setTextColor(page.mTextDarkColor);
            holder.dateView = (TextView) convertView.findViewById(R.id.exeute_date);
            holder.dateView.setTextColor(page.mTextLightColor);
            holder.priceView = (TextView) convertView.findViewById(R.id.deal_price);
            holder.priceView.setTextColor(page.mTextDarkColor);
            holder.countView = (TextView) convertView.findViewById(R.id.deal_count);
            holder.countView.setTextColor(page.mTextDarkColor);
            holder.amountView = (TextView) convertView.findViewById(R.id.deal_amount);
            holder.amountView.setTextColor(page.mTextDarkColor);
            holder.amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, page.mWeituoGeneralTextsize);
            holder.profitView = (TextView) convertView.findViewById(R.id.deal_yingkui);
            // profitView gets no text color here; bindView sets its color for the cases that show
            // a profit.
            holder.profitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, page.mWeituoGeneralTextsize);
            convertView.setTag(holder);
        } else {
            // A recycled row keeps its earlier text and colors until bindView overwrites them. The
            // profit color is not reset when the cell is cleared, but the cell is empty in those
            // cases.
            holder = (DealViewHolder) convertView.getTag();
        }

        bindView(holder, position);
        // The background is reapplied on every bind, not only when the row is inflated.
        convertView.setBackgroundResource(page.mListItemBgRes);
        return convertView;
    }

    /**
     * 根据位置绑定数据到视图
     */
    private void bindView(DealViewHolder holder, int position) {
        int todayCount = 0;
        int historyCount = 0;

        if (todayDealList != null) {
            todayCount = todayDealList.size();
        }
        if (historyList != null) {
            historyCount = historyList.size();
        }

        // Positions below todayCount map directly to todayDealList. For example, with 3 deals
        // today, position 2 is the last deal and position 3 is history entry 0.
        if (position < todayCount) {
            // 当日交易明细
            DRCJModel model = (DRCJModel) todayDealList.get(position);
            String status = model.isBuy ? "买入" : "卖出";
            holder.typeView.setText(status);

            // The date column shows the current device date, formatted as yyyy-MM-dd each time the
            // row is bound, not a date taken from the model.
            Date today = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String dateStr = dateFormat.format(today);
            holder.dateView.setText(dateStr);

            // chengjiaoPrice is parsed here, so a null or non-numeric value throws while the row
            // is being bound.
            double price = Double.valueOf(model.chengjiaoPrice).doubleValue();
            holder.priceView.setText(String.valueOf(page.mDecimalFormat3.format(price)));
            holder.countView.setText(model.chengjiaoNum);

            int shares = YKChiCangMingXi.parseVolumeOf(page, model.chengjiaoNum);
            // The amount is price times the share count parsed by the page; for example, a price
            // of 10.5 and 200 shares give 2100.0 before formatting.
            double amount = price * shares;
            holder.amountView.setText(String.valueOf(page.mDecimalFormat2.format(amount)));

            // Only sell rows show realized profit; buy rows have their profit cell cleared.
            if (!model.isBuy) {
                // 卖出时显示盈亏
                String profitStr = String.valueOf(page.mDecimalFormat2.format(model.shiXianYingKui));
                // When the page reports no data, the formatted number is replaced by "??". The
                // text color below still follows the sign of shiXianYingKui.
                if (YKChiCangMingXi.isNoDataOf(page)) {
                    profitStr = "??";
                }
                holder.profitView.setText(profitStr);

                // Red above zero, blue below zero, and dark text color at exactly zero.
                if (model.shiXianYingKui > 0.0D) {
                    holder.profitView.setTextColor(page.mNewRedColor);
                } else if (model.shiXianYingKui < 0.0D) {
                    holder.profitView.setTextColor(page.mNewBlueColor);
                } else {
                    holder.profitView.setTextColor(page.mTextDarkColor);
                }
            } else {
                holder.profitView.setText("");
            }
        } else {
            int historyIndex = position - todayCount;
            // historyIndex counts from the first history row. When position is past both lists,
            // the holder is left untouched.
            if (historyIndex < historyCount) {
                // 历史交易明细
                PositionDetailItem item = (PositionDetailItem) historyList.get(historyIndex);
                holder.typeView.setText(item.holderId);

                // A non-zero status means every numeric column reads "??" and the profit cell is
                // blank.
                if (item.status != 0) {
                    holder.dateView.setText("??");
                    holder.priceView.setText("??");
                    holder.countView.setText("??");
                    holder.amountView.setText("??");
                    holder.profitView.setText("");
                } else {
                    // item.name is read as a yyyyMMdd string and shown in yyyy-MM-dd form.
                    String dateStr = DateFormatUtil.convert(item.name, "yyyyMMdd", "yyyy-MM-dd");
                    holder.dateView.setText(dateStr);
                    holder.priceView.setText(String.valueOf(page.mDecimalFormat3.format(item.costPrice)));
                    holder.countView.setText(String.valueOf(item.quantity));
                    // In history rows the price column shows costPrice and the amount column shows
                    // openPrice.
                    holder.amountView.setText(String.valueOf(page.mDecimalFormat2.format(item.openPrice)));

                    // Profit is shown only when the page accepts the entry's tradeFlag. It is then
                    // red above zero and blue at or below zero, unlike the dark zero color used
                    // for today's rows.
                    if (page.isTradeFlagOn(item.tradeFlag)) {
                        holder.profitView.setText(String.valueOf(page.mDecimalFormat2.format(item.marketValue)));
                        if (item.marketValue > 0.0D) {
                            holder.profitView.setTextColor(page.mNewRedColor);
                        } else {
                            holder.profitView.setTextColor(page.mNewBlueColor);
                        }
                    } else {
                        holder.profitView.setText("");
                    }
                }
            }
        }

        // 清仓/建仓标签
        if (position == 0 && YKChiCangMingXi.getStockInfoOf(page) != null
            && YKChiCangMingXi.parseVolumeOf(page, YKChiCangMingXi.getStockInfoOf(page).stockCode) == 0) {
            // Overwrites the label of the first row when the page's stock info exists and
            // parseVolumeOf on its stockCode yields 0. Both labels are applied after the text set
            // for each list.
            holder.typeView.setText("清仓");
        }
        // The last row is always labelled 建仓. In a one-row list this runs second, so it replaces
        // 清仓.
        if (position == getCount() - 1) {
            holder.typeView.setText("建仓");
        }
    }
}
