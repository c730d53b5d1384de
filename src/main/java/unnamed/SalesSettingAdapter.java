/*
 * Adapter for the sales setting list that shows TradeAccountGroup entries, each bound into a
 * SalesSettingListItem row. setItems swaps in a fresh list built from an array and refreshes, and
 * removeItem deletes one row and refreshes. SalesSettingRefreshTask feeds setItems from the page's
 * accounts.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.hkustrade.HkUsSalesSetting;
import com.evtanix.android.weituo.hkustrade.SalesSettingListItem;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

public class SalesSettingAdapter extends BaseAdapter {
    private ArrayList items;
    final HkUsSalesSetting setting;

    /**
     * Delegates to the private one-argument constructor, which starts with an empty list.
     */
    public SalesSettingAdapter(HkUsSalesSetting setting, SalesSettingClickListener listener) {
        this(setting);
    }

    private SalesSettingAdapter(HkUsSalesSetting setting) {
        this.items = new ArrayList();
        this.setting = setting;
    }

    public void setItems(TradeAccountGroup[] accounts) {
        // A null array keeps the current items and skips the refresh; an empty array clears the
        // list.
        if (accounts != null) {
            // A new list replaces the old one, so later changes to the array do not show up in the
            // adapter.
            ArrayList list = new ArrayList();

            for (int i = 0; i < accounts.length; ++i) {
                list.add(accounts[i]);
            }

            this.items = list;
            this.notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the same fixed id for every position.
        return 2130903863L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.setting.getContext());
        SalesSettingListItem item;
        if (convertView == null) {
            // Recycled views are cast to SalesSettingListItem, so each row view must come from the
            // sales_setting_item layout.
            convertView = item = (SalesSettingListItem) inflater.inflate(R.layout.sales_setting_item, null);
        } else {
            item = (SalesSettingListItem) convertView;
        }

        ((TextView) item.findViewById(R.id.sales_item_name_text)).setTextColor(ThemeManager.getColor(this.setting.getContext(), R.color.primary_text_color));
        item.setWeituoUserInfoModel((TradeAccountGroup) this.items.get(position));
        return convertView;
    }

    public void removeItem(int position) {
        // Later rows shift down by one; a position outside the list throws
        // IndexOutOfBoundsException from ArrayList.remove.
        this.items.remove(position);
        this.notifyDataSetChanged();
    }
}
