/*
 * Adapter for the help list that reads the item list from the owning HkUsHelpList on every call
 * instead of keeping a copy. Each row shows a title and a body that is shortened while the item is
 * collapsed. HelpListItemClickListener2 flips the collapsed flag and calls notifyDataSetChanged,
 * and this adapter then redraws the rows.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.hkustrade.HkUsHelpList;
import com.evtanix.plat.android.R;

public class HelpListAdapter2 extends BaseAdapter {
   final HkUsHelpList list;

   public HelpListAdapter2(HkUsHelpList list) {
      this.list = list;
   }

   @Override
   public int getCount() {
      // A null item list counts as empty.
      return HkUsHelpList.getHelpItems(this.list) == null?0:HkUsHelpList.getHelpItems(this.list).size();
   }

   @Override
   public Object getItem(int position) {
      // Positions past the end, or a null list, return Integer 0 instead of throwing.
      return HkUsHelpList.getHelpItems(this.list) != null && HkUsHelpList.getHelpItems(this.list).size() > position?HkUsHelpList.getHelpItems(this.list).get(position):Integer.valueOf(0);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   /**
    * A row is bound only when position is inside the list; the returned view is always tagged with
    * its position as a string, for example "2".
    */
   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      if(HkUsHelpList.getHelpItems(this.list) != null && HkUsHelpList.getHelpItems(this.list).size() > position) {
         if(convertView == null) {
            convertView = View.inflate(this.list.getContext(), R.layout.help_list_item, null);
         }

         TextView titleView = (TextView)convertView.findViewById(R.id.faq_title);
         // Text colours are reapplied on every bind, so recycled rows follow the current theme.
         titleView.setTextColor(ThemeManager.getColor(this.list.getContext(), R.color.primary_text_color));
         TextView textView = (TextView)convertView.findViewById(R.id.faq_content);
         textView.setTextColor(ThemeManager.getColor(this.list.getContext(), R.color.btn_cancel_text_color));
         HelpListItem item = HkUsHelpList.getHelpItems(this.list).get(position);
         String text = item.text;
         // collapsed items show only the first 35 characters
         if(item.checked && item.text.length() > 35) {
            // Example: a collapsed 50-character text shows characters 0 to 34 plus the
            // help_list_adapter_view string; an expanded item, or a collapsed one of 35 characters
            // or fewer, shows the whole text trimmed plus the help_list_adapter2_view string.
            text = text.substring(0, 35) + this.list.getContext().getResources().getString(R.string.help_list_adapter_view);
         } else {
            text = text.trim() + this.list.getContext().getResources().getString(R.string.help_list_adapter2_view);
         }

         titleView.setText(item.title);
         textView.setText(text + "\n");
      }

      convertView.setTag(String.valueOf(position));
      return convertView;
   }
}
