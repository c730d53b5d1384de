/*
 * List adapter that shows ElectricSettingItem rows for an ElectricSetting owner. setItems copies
 * an array into a fresh list and notifies the view. getView reuses or inflates a row, themes its
 * text colours and check mark, and fills in the title and value. It shows the check box on every
 * row except position 1, where the box stays invisible. A visible box's checked state comes from
 * the owner's automatic flag, read after the owner refreshes its init info.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ElectricSetting;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

public class ElectricSettingAdapter extends BaseAdapter {

    /**
     * Untyped list of ElectricSettingItem; it starts empty, so getCount returns 0 before setItems
     * is called.
     */
    private ArrayList items = new ArrayList();
    final ElectricSetting owner;

    public ElectricSettingAdapter(ElectricSetting electricSetting) {
        this.owner = electricSetting;
    }

    public boolean isEnabled(int position) {
        return true;
    }

    public void setItems(ElectricSettingItem[] items) {
        // A null array leaves the current items in place and sends no notification.
        if (null == items) return;
        ArrayList newItems = new ArrayList();
        for (int i = 0; i < items.length; i++) {
            newItems.add(items[i]);
        }
        this.items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow row order rather than item identity.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(owner.getContext());
        LinearLayout rowView = null;
        if (convertView == null) {
            // Inflated with a null parent, so layout params on the XML root are not applied.
            rowView = (LinearLayout)inflater.inflate(R.layout.electric_setting_item_view, null);
        } else {
            rowView = (LinearLayout)convertView;
        }

        ElectricSettingItem item = (ElectricSettingItem)getItem(position);
        TextView tv_name = (TextView)rowView.findViewById(R.id.item_name);
        TextView tv_content = (TextView)rowView.findViewById(R.id.item_content);
        CheckedTextView checkBox = (CheckedTextView)rowView.findViewById(R.id.item_checked);

        checkBox.setCheckMarkDrawable(ThemeManager.getDrawableRes(owner.getContext(), R.drawable.hold_check_selector));

        tv_name.setTextColor(ThemeManager.getColor(owner.getContext(), R.color.electric_set_item_txt_color));
        tv_content.setTextColor(ThemeManager.getColor(owner.getContext(), R.color.homepage_index_name_color));


        if (tv_name != null) tv_name.setText(item.title);
        if (tv_content != null) tv_content.setText(item.value);
        if (checkBox != null) {
            // Row 1 only displays a value and never shows a check box.
            if (position == 1) {
                checkBox.setVisibility(View.INVISIBLE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                // getInitInfo runs for every visible check-box row, just before the automatic flag
                // is read.
                owner.getInitInfo();
                checkBox.setChecked(ElectricSetting.isAutomatic(owner));
            }
        }
        // The tag stores the position as a string, e.g. "0" for the first row.
        rowView.setTag(position+"");
        return rowView;
    }
};
