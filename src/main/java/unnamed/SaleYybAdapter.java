/*
 * List adapter for the YYB choice page that keeps its own list of TradeAccountGroup entries and
 * binds each one into a SalesItem row through setWeituoUserinfoModel. addItem notifies observers
 * at once. clearItems only empties the list and leaves the redraw to the next notify.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.hkustrade.HkUsChooseSaleYYB;
import com.evtanix.android.weituo.hkustrade.SalesItem;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

public class SaleYybAdapter extends BaseAdapter {
   final HkUsChooseSaleYYB yyb;
   private ArrayList items = new ArrayList();

   public SaleYybAdapter(HkUsChooseSaleYYB yyb) {
      this.yyb = yyb;
   }

   public void addItem(TradeAccountGroup account) {
      this.items.add(account);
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
      return this.items.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      LayoutInflater inflater = LayoutInflater.from(this.yyb.getContext());
      // The guard checks this adapter's own count rather than page data; with an empty list,
      // convertView is returned unbound.
      if(this.getCount() > 0) {
         SalesItem item;
         if(convertView == null) {
            // Recycled views are cast straight to SalesItem, so each row view must come from the
            // sale_area_item layout.
            convertView = item = (SalesItem)inflater.inflate(R.layout.sale_area_item, null);
         } else {
            item = (SalesItem)convertView;
         }

         ((TextView)item.findViewById(R.id.sales_item_name_text)).setTextColor(ThemeManager.getColor(this.yyb.getContext(), R.color.primary_text_color));
         item.setWeituoUserinfoModel((TradeAccountGroup)this.items.get(position));
      }

      return convertView;
   }
}
