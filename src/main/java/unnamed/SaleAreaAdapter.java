/*
 * List adapter for sale area choices that keeps its own list of StockInfoItem entries and binds
 * each one into a SalesItem row. addItem refreshes the list at once. clearItems does not notify
 * observers, so the old rows stay on screen until the next addItem or notify call.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.hkustrade.HkUsChooseSaleArea;
import com.evtanix.android.weituo.hkustrade.SalesItem;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

public class SaleAreaAdapter extends BaseAdapter {
   final HkUsChooseSaleArea page;
   /**
    * Raw list holding StockInfoItem values; getView casts each one back before binding.
    */
   private ArrayList items = new ArrayList();

   public SaleAreaAdapter(HkUsChooseSaleArea page) {
      this.page = page;
   }

   public void addItem(StockInfoItem item) {
      this.items.add(item);
      this.notifyDataSetChanged();
   }

   public void clearItems() {
      this.items.clear();
   }

   @Override
   public int getCount() {
      return this.items.size();
   }

   @Override
   public Object getItem(int position) {
      // No bounds check: a position outside 0 to getCount()-1 throws IndexOutOfBoundsException.
      return this.items.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      LayoutInflater inflater = LayoutInflater.from(this.page.getContext());
      // Rows are bound only while the page's sale area data is non-null; otherwise convertView is
      // returned as it was passed in.
      if(HkUsChooseSaleArea.getSaleAreaData(this.page) != null) {
         SalesItem item;
         if(convertView == null) {
            // Recycled views are cast straight to SalesItem, so every row view in this list must
            // come from the sale_area_item layout.
            convertView = item = (SalesItem)inflater.inflate(R.layout.sale_area_item, null);
         } else {
            item = (SalesItem)convertView;
         }

         ((TextView)item.findViewById(R.id.sales_item_name_text)).setTextColor(ThemeManager.getColor(this.page.getContext(), R.color.primary_text_color));
         item.setSaleItemModel((StockInfoItem)this.items.get(position));
      }

      return convertView;
   }
}
