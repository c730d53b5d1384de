/*
 * Handles clicks on the help list. It flips or sets the collapsed flag of the clicked item,
 * records that item as the owning list's selected position, and then makes HelpListAdapter2
 * redraw.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.weituo.hkustrade.HkUsHelpList;

public class HelpListItemClickListener2 implements AdapterView.OnItemClickListener {
   final HkUsHelpList list;
   final HelpListAdapter2 adapter;

   public HelpListItemClickListener2(HkUsHelpList list, HelpListAdapter2 adapter) {
      this.list = list;
      this.adapter = adapter;
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      // Ignores positions outside the list, including -1, which AdapterView uses for no valid
      // position.
      if(HkUsHelpList.getHelpItems(this.list) != null && HkUsHelpList.getHelpItems(this.list).size() > position && position != -1) {
         HelpListItem item = HkUsHelpList.getHelpItems(this.list).get(position);
         // A second click on the item that is already selected only toggles it, for example from
         // expanded back to collapsed, and it stays selected.
         if(position == HkUsHelpList.getSelectedPosition(this.list)) {
            item.checked = !item.checked;
         } else {
            // expand the clicked item and collapse the previously selected one
            item.checked = false;
            // Guards the old index, which is -1 when nothing has been selected yet or can lie past
            // the end if the list has shrunk.
            if(HkUsHelpList.getSelectedPosition(this.list) != -1 && HkUsHelpList.getSelectedPosition(this.list) < HkUsHelpList.getHelpItems(this.list).size()) {
               HkUsHelpList.getHelpItems(this.list).get(HkUsHelpList.getSelectedPosition(this.list)).checked = true;
            }

            HkUsHelpList.setSelectedPosition(this.list, position);
         }

         this.adapter.notifyDataSetChanged();
      }

   }
}
