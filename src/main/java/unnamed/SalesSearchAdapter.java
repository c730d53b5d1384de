/*
 * Filterable adapter for the add-sales search. allItems holds every item added while not
 * filtering, and shownItems holds what the list displays. SalesFilter rebuilds shownItems from
 * allItems for each query. applyFilter hands non-null text to the filter, which is created on
 * first use, and rows bind the shown items into SalesItem views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.evtanix.android.component.SalesItem;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.hkustrade.HkUsAddSales;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

public class SalesSearchAdapter extends BaseAdapter implements Filterable {
   final HkUsAddSales addSales;
   private SalesFilter filter;
   private Filter.FilterListener filterListener;
   /**
    * While true, addItem appends only to shownItems, so those items disappear the next time the
    * filter rebuilds shownItems from allItems.
    */
   private boolean filtering = false;
   ArrayList shownItems = new ArrayList();
   ArrayList allItems = new ArrayList();

   public SalesSearchAdapter(HkUsAddSales addSales) {
      this.addSales = addSales;
   }

   @Override
   public Object getItem(int position) {
      return this.getItemAt(position);
   }

   public void setFiltering(boolean filtering) {
      this.filtering = filtering;
   }

   /**
    * Null text is ignored; an empty string reaches SalesFilter and restores all items.
    */
   public void applyFilter(String text) {
      if(text != null) {
         this.getFilter().filter(text);
      }

   }

   public void setFilterListener(Filter.FilterListener listener) {
      this.filterListener = listener;
   }

   @Override
   public Filter getFilter() {
      if(this.filter == null) {
         this.filter = new SalesFilter(this);
      }

      return this.filter;
   }

   @Override
   public void notifyDataSetChanged() {
      super.notifyDataSetChanged();
   }

   @Override
   public void notifyDataSetInvalidated() {
      super.notifyDataSetInvalidated();
   }

   @Override
   public int getCount() {
      // getCount and getItemAt both use shownItems, so positions always refer to the list as
      // currently shown.
      return this.shownItems == null?0:this.shownItems.size();
   }

   public void addItem(StockInfoItem item) {
      this.shownItems.add(item);
      // while filtering, new items only go to the shown list
      if(!this.filtering) {
         this.allItems.add(item);
      }

      this.notifyDataSetChanged();
   }

   public void clearItems() {
      this.shownItems.clear();
      this.allItems.clear();
      // Resetting the flag means later adds go into allItems again.
      this.filtering = false;
      this.notifyDataSetChanged();
   }

   public StockInfoItem getItemAt(int position) {
      // Returns null for positions outside 0 to getCount()-1 instead of throwing.
      return position > -1 && position < this.getCount()?(StockInfoItem)this.shownItems.get(position):null;
   }

   @Override
   public long getItemId(int position) {
      // Every row reports id 0, so item ids do not tell rows apart.
      return 0L;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      LayoutInflater inflater = LayoutInflater.from(this.addSales.getContext());
      // instanceof is false for null, so an out-of-range position leaves convertView unbound.
      if(this.getItemAt(position) instanceof StockInfoItem) {
         SalesItem item;
         if(convertView == null) {
            // This SalesItem comes from the component package; recycled views must be of that
            // type, or the cast throws ClassCastException.
            convertView = item = (SalesItem)inflater.inflate(R.layout.sales_search_item, null);
         } else {
            item = (SalesItem)convertView;
         }

         ((TextView)item.findViewById(R.id.sales_item_name_text)).setTextColor(ThemeManager.getColor(this.addSales.getContext(), R.color.primary_text_color));
         item.setSaleItemModel((StockInfoItem)this.shownItems.get(position));
      }

      return convertView;
   }
}
