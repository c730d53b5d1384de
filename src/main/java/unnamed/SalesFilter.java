/*
 * Filter for SalesSearchAdapter. performFiltering keeps the items of allItems whose value starts
 * with the typed text, ignoring case. publishResults copies the result into shownItems and then
 * shows or hides the page's sales list.
 */
package unnamed;

import android.view.View;
import android.widget.Filter;

import com.evtanix.android.weituo.hkustrade.HkUsAddSales;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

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
      // Matches are collected here; shownItems is replaced on the UI thread in publishResults.
      List<StockInfoItem> matches = new ArrayList<StockInfoItem>();
      if(text != null && text.length() != 0) {
         // Both sides are lower-cased with the default locale, so typing "ab" matches "ABC" and
         // "abd" but not "xab".
         String prefix = text.toLowerCase(Locale.getDefault());

         for(int i = 0; i < this.owner.allItems.size(); ++i) {
            StockInfoItem item = (StockInfoItem)this.owner.allItems.get(i);
            if(item.getValue().toLowerCase(Locale.getDefault()).startsWith(prefix)) {
               matches.add(item);
            }
         }

         results.values = matches;
         results.count = matches.size();
      } else {
         // Null or empty text returns allItems itself, not a copy; publishResults then copies from
         // it into shownItems.
         results.values = this.owner.allItems;
         results.count = this.owner.allItems.size();
      }

      return results;
   }

   @Override
   protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
      // Clearing before addAll is possible because results.values is either a new list or
      // allItems, never shownItems itself.
      this.owner.shownItems.clear();
      this.owner.shownItems.addAll((Collection)results.values);
      // With no matches the list becomes INVISIBLE, which keeps its layout space, and the adapter
      // is invalidated; with any match the list is shown and refreshed.
      if(results.count > 0) {
         this.owner.notifyDataSetChanged();
         HkUsAddSales.getSalesListView(this.owner.addSales).setVisibility(View.VISIBLE);
      } else {
         this.owner.notifyDataSetInvalidated();
         HkUsAddSales.getSalesListView(this.owner.addSales).setVisibility(View.INVISIBLE);
      }

   }
}
