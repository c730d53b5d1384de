/*
 * Feeds the result list of a one-key apply view. Each row shows a StockApplyItem's name, code,
 * price, quantity and status, plus an error tip for finished items that carry one. setItems copies
 * the given list into the adapter's own list and refreshes it. getView reuses rows through an
 * ApplyResultViewHolder kept as the row tag. Colors come from the owning OneKeyApplyResultView,
 * and the status color is chosen by item type.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.apply.OneKeyApplyResultView;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

public class ApplyResultAdapter extends BaseAdapter {
    /**
     * Owned by the adapter and never replaced, only cleared and refilled.
     */
    private ArrayList items = new ArrayList();
    final OneKeyApplyResultView view;

    public ApplyResultAdapter(OneKeyApplyResultView view) {
        this.view = view;
    }

    /**
     * Copies the caller's elements rather than keeping the list, so later changes to it reach the
     * adapter only through another setItems call. A null list just empties the adapter.
     */
    public void setItems(ArrayList list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null && items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApplyResultViewHolder holder;
        // Views and fixed colors are set up only when a row is first inflated. Recycled rows keep
        // them and are only rebound below.
        if (convertView == null) {
            holder = new ApplyResultViewHolder();
            convertView = LayoutInflater.from(view.getContext()).inflate(R.layout.apply_result_item, parent, false);
            convertView.setBackgroundColor(ThemeManager.getColor(view.getContext(), R.color.apply_result_bg_color));
            holder.nameView = (TextView) convertView.findViewById(R.id.stock_name);
            holder.nameView.setTextColor(OneKeyApplyResultView.accessNormalColor(this.view));
            holder.codeView = (TextView) convertView.findViewById(R.id.stock_code);
            holder.codeView.setTextColor(OneKeyApplyResultView.accessSecondaryColor(this.view));
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.priceView.setTextColor(OneKeyApplyResultView.accessNormalColor(this.view));
            holder.quantityView = (TextView) convertView.findViewById(R.id.number);
            holder.quantityView.setTextColor(OneKeyApplyResultView.accessNormalColor(this.view));
            holder.tipView = (TextView) convertView.findViewById(R.id.error_tip);
            holder.tipView.setTextColor(OneKeyApplyResultView.accessPrimaryColor(this.view));
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.divider.setBackgroundColor(ThemeManager.getColor(view.getContext(), R.color.divider_color));
            holder.footerDivider = convertView.findViewById(R.id.footer_divider);
            holder.footerDivider.setBackgroundColor(ThemeManager.getColor(view.getContext(), R.color.footer_divider_bg_color));
            convertView.setTag(holder);
        } else {
            holder = (ApplyResultViewHolder) convertView.getTag();
        }
        // The last row hides its footer divider and makes its divider invisible but still
        // space-taking; other rows show both. This is set on every bind because a recycled row may
        // have been the last one before.
        if (position == getCount() - 1) {
            holder.footerDivider.setVisibility(View.GONE);
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.footerDivider.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        }
        bindRow((StockApplyItem) getItem(position), holder);
        return convertView;
    }

    private void bindRow(StockApplyItem item, ApplyResultViewHolder holder) {
        if (item != null) {
            holder.nameView.setText(item.stockName);
            holder.codeView.setText(item.stockCode);
            holder.priceView.setText(String.format("价格 %s", item.price));
            holder.quantityView.setText(String.format("数量 %s", item.number));
            holder.statusView.setText(item.getStatusText());
            // The status color is set on every bind because rows are recycled.
            holder.statusView.setTextColor(textColorForType(item.status));
            // The tip shows only for a finished item with non-empty failTips. Otherwise it is
            // hidden so a recycled row does not keep an old tip.
            if (item.isFinished()) {
                CharSequence errMsg = item.failTips;
                if (!TextUtils.isEmpty(errMsg)) {
                    holder.tipView.setText(item.failTips);
                    holder.tipView.setVisibility(View.VISIBLE);
                } else {
                    holder.tipView.setVisibility(View.GONE);
                }
            } else {
                holder.tipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Type 1 gives the normal color, type 2 the accent color, and any other value, including 0,
     * the primary color. The first assignment is always overwritten.
     */
    private int textColorForType(int type) {
        int color = OneKeyApplyResultView.accessNormalColor(this.view);
        if (type == 1) {
            color = OneKeyApplyResultView.accessNormalColor(this.view);
        } else if (type == 2) {
            color = OneKeyApplyResultView.accessAccentColor(this.view);
        } else {
            color = OneKeyApplyResultView.accessPrimaryColor(this.view);
        }
        return color;
    }
}
