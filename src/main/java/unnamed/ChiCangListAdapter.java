/*
 * Supplies holdings-list rows. Even slots are item rows in a swipe view with a delete area, odd
 * slots are themed dividers, and the final slot is always a ZCListIfundSlideView with its own
 * delete action. getCount and getItem map slot positions to item indexes. getView reuses
 * convertView only when it is the kind the slot needs; otherwise it inflates a layout and keeps
 * its delete views in a ViewHolder2 tag. Delete clicks go to PositionDeleteListener on item rows
 * and to IfundDeleteListener on the final row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.chicang.ZCListIfundSlideView;
import com.evtanix.android.view.swipe.SlideViewChiCang;
import com.evtanix.android.weituo.component.ChiCangListComponent;

import java.util.ArrayList;
import java.util.List;
import com.evtanix.plat.android.R;

public class ChiCangListAdapter implements ListAdapter2 {
    final ChiCangListComponent component;
    /**
     * Raw list of ChiCangItem; setItems may replace it with null, which getCount and getItem treat
     * as empty.
     */
    private List items;

    public ChiCangListAdapter(ChiCangListComponent component) {
        this.component = component;
        items = new ArrayList<>();
    }

    public void setItems(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : slotCount();
    }

    // Items are separated by divider rows, so n items take 2n - 1 slots.
    private int slotCount() {
        int count = items.size();
        return count >= 2 ? 2 * count - 1 : count;
    }

    /**
     * Slots 0 and 1 both give item 0; slot 4 gives item 2, and divider slot 5 also gives item 2.
     */
    private int toItemIndex(int i) {
        return i < 2 ? 0 : i / 2;
    }

    /**
     * Returns null for a null list; otherwise the cast fails if the element is not a ChiCangItem.
     */
    public Object getItem(int i) {
        return items == null ? null : (ChiCangItem) items.get(toItemIndex(i));
    }

    @Override
    public View getView(int i, View convertView) {
        View view;
        int count = getCount();
        ChiCangItem item;
        ViewHolder2 holder;

        // The final slot, count - 1, takes the else branch. With three items count is 5 and slot 4
        // is final, so the third item is never drawn as a SlideViewChiCang.
        if (count <= 0 || i != count - 1) {
            if (i % 2 == 0) {
                // Only a recycled SlideViewChiCang carries the ViewHolder2 this branch expects;
                // any other view is replaced by a fresh inflation.
                if (convertView instanceof SlideViewChiCang) {
                    holder = (ViewHolder2) convertView.getTag();
                    view = convertView;
                } else {
                    view = LayoutInflater.from(component.getContext()).inflate(R.layout.chicang_item_swipe, null);
                    holder = new ViewHolder2();
                    holder.backgroundView = view.findViewById(R.id.swipe_delete_layout);
                    holder.textView = (TextView) view.findViewById(R.id.swipe_delete_tv);
                    view.setTag(holder);
                }
                // The item is fetched through the component's adapter accessor; when it is null,
                // the delete area gets no colors and no new click listener.
                item = (ChiCangItem) ChiCangListComponent.getAdapter(component).getItem(i);
                if (item != null) {
                    int color = ThemeManager.getColor(component.getContext(), R.color.chicang_list_delete_bg);
                    int textColor = component.getResources().getColor(R.color.chicang_list_delete_txt);

                    holder.backgroundView.setBackgroundColor(color);
                    holder.textView.setTextColor(textColor);
                    holder.backgroundView.setOnClickListener(new PositionDeleteListener(this, item));
                }
                // The cast assumes the chicang_item_swipe layout root is a SlideViewChiCang.
                SlideViewChiCang slideView = (SlideViewChiCang) view;
                if (slideView != null) {
                    // destory, initTheme, clearDataUi and goToDefault run before listeners and
                    // item data are attached, so a recycled view is rebound the same way as a new
                    // one.
                    slideView.destory();
                    slideView.initTheme();
                    slideView.clearDataUi();
                    slideView.setOnSlideListener(component);
                    slideView.goToDefault();
                    slideView.setHangQingRequestAddListener(component);
                    slideView.setOnYkDataArriveListener(component);
                    slideView.initData(item);
                    component.addOnShowOrHideZCInfoChangeListener(slideView);
                }
            } else if (convertView == null || convertView instanceof SlideViewChiCang
                    || convertView instanceof ZCListIfundSlideView) {
                // Odd slot: a new divider is inflated when convertView is null or either slide
                // view type; any other convertView is taken to be an earlier divider and returned
                // as is.
                view = LayoutInflater.from(component.getContext()).inflate(R.layout.chicang_list_divider, null);
                view.setBackgroundColor(ThemeManager.getColor(component.getContext(), R.color.bbs_global_b));
            } else {
                view = convertView;
            }
        } else {
            // Final slot: same reuse rule as item rows, but for ZCListIfundSlideView and the
            // ifund_zc_slide layout.
            if (convertView instanceof ZCListIfundSlideView) {
                holder = (ViewHolder2) convertView.getTag();
                view = convertView;
            } else {
                view = LayoutInflater.from(component.getContext()).inflate(R.layout.ifund_zc_slide, null);
                holder = new ViewHolder2();
                holder.backgroundView = view.findViewById(R.id.swipe_delete_layout);
                holder.textView = (TextView) view.findViewById(R.id.swipe_delete_tv);
                view.setTag(holder);
            }
            // Unlike item rows, colors and the delete listener are set with no item check, since
            // this row binds no item.
            int color = ThemeManager.getColor(component.getContext(), R.color.chicang_list_delete_bg);
            int textColor = component.getResources().getColor(R.color.chicang_list_delete_txt);

            holder.backgroundView.setBackgroundColor(color);
            holder.textView.setTextColor(textColor);
            holder.backgroundView.setOnClickListener(new IfundDeleteListener(this));

            ZCListIfundSlideView slideView = (ZCListIfundSlideView) view;
            if (slideView != null) {
                slideView.destory();
                if (ChiCangListComponent.getYkHuiZongView(component) != null) {
                    slideView.setZCListYKHuiZongView(ChiCangListComponent.getYkHuiZongView(component));
                } else {
                    slideView.setZCListYKHuiZongView(null);
                }
                slideView.initTheme();
                slideView.initData();
                slideView.setOnSlideListener(component);
                component.addOnShowOrHideZCInfoChangeListener(slideView);
            }
        }
        return view;
    }
}
