/*
 * Adapter that lists StockInfoItem entries for a ChooseSaleArea, each row being a SalesItem
 * inflated from the sales_item layout. Items are appended with addItem, which refreshes the list.
 * getView fills rows only while the area has area data.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.ChooseSaleArea;
import com.evtanix.android.component.SalesItem;
import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

public class SaleAreaAdapter2 extends BaseAdapter {
    final ChooseSaleArea area;

    private ArrayList<StockInfoItem> items = new ArrayList<StockInfoItem>();

    public void addItem(StockInfoItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the list, so the emptied list shows only after the next refresh, such as the
     * following addItem.
     */
    public void clear() {
        items.clear();
    }

    public SaleAreaAdapter2(ChooseSaleArea area) {
        this.area = area;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(area.getContext());
        // Without area data, the passed-in convertView is returned unchanged and no row content is
        // set.
        if (ChooseSaleArea.getAreaData(area) != null) {
            SalesItem saleItem = null;
            // Recycled views are cast straight to SalesItem, which relies on every row this
            // adapter creates being inflated from sales_item.
            if (convertView == null) {
                saleItem = (SalesItem) layoutInflater.inflate(R.layout.sales_item, null);
                convertView = saleItem;
            }
            else {
                saleItem = (SalesItem) convertView;
            }
            TextView titleTxt = (TextView) saleItem.findViewById(R.id.sale_title);
            // The title color is reapplied on every bind, so recycled rows pick up the current
            // theme.
            titleTxt.setTextColor(ThemeManager.getColor(area.getContext(), R.color.appmain_hxtheme_textcolor_005));
            saleItem.setSaleItemModel(items.get(position));
        }
        return convertView;
    }
}
