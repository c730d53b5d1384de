package unnamed;

import android.widget.Filter;

import com.evtanix.android.weituo.hkustrade.HkUsAddSales;

import java.util.Locale;

/**
 * Prefix filter that writes its matches directly into the owner's shownItems list.
 */
class SalesFilter extends Filter {
   final SalesSearchAdapter owner;

   SalesFilter(SalesSearchAdapter owner) {
      this.owner = owner;
   }

   @Override
   protected Filter.FilterResults performFiltering(CharSequence constraint) {
      String text = null;
      if(constraint != null) {
         text = constraint.toString();
      }

      Filter.FilterResults results = new Filter.FilterResults();
      // Cleared before matching, so shownItems is empty until this pass refills it.
      this.owner.shownItems.clear();
      if(text != null && text.length() != 0) {
         // Both sides are lowercased with the default locale; e.g. "ab" matches "ABC" but not
         // "CAB".
         String prefix = text.toLowerCase(Locale.getDefault());

         for(int i = 0; i < this.owner.allItems.size(); ++i) {
            StockInfoItem item = (StockInfoItem)this.owner.allItems.get(i);
            if(item.getValue().toLowerCase(Locale.getDefault()).startsWith(prefix)) {
               this.owner.shownItems.add(item);
            }
         }

         results.values = this.owner.shownItems;
         results.count = this.owner.shownItems.size();
      } else {
         this.owner.shownItems.addAll(this.owner.allItems);
         results.values = this.owner.allItems;
         results.count = this.owner.allItems.size();
      }

      return results;
   }

   @Override
   protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
      // No match hides the sales list as INVISIBLE, keeping its space; any match shows it.
      if(results.count > 0) {
         this.owner.notifyDataSetChanged();
         HkUsAddSales.getSalesListView(this.owner.addSales).setVisibility(0);
      } else {
         this.owner.notifyDataSetInvalidated();
         HkUsAddSales.getSalesListView(this.owner.addSales).setVisibility(4);
      }

   }
}
