/*
 * Item-click handler for the help list. Each entry keeps a selected flag that the adapter reads to
 * decide whether to shorten its text. Clicking an entry expands it and collapses the one clicked
 * before it, and clicking the same entry again toggles it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.weituo.component.WeiTuoHelpList;

public class HelpListItemClickListener implements AdapterView.OnItemClickListener {
    final WeiTuoHelpList helpList;
    final HelpListAdapter adapter;

    public HelpListItemClickListener(WeiTuoHelpList weiTuoHelpList, HelpListAdapter helpListAdapter) {
        this.helpList = weiTuoHelpList;
        this.adapter = helpListAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int i, long j) {
        // Clicks with no matching entry, or at position -1, are ignored.
        if (WeiTuoHelpList.getHelpItems(this.helpList) != null && WeiTuoHelpList.getHelpItems(this.helpList).size() > i && i != -1) {
            HelpItem helpItem = (HelpItem) WeiTuoHelpList.getHelpItems(this.helpList).get(i);
            // Example: entry 2 is open and entry 5 is clicked. Entry 5's flag goes false so its
            // full text shows, entry 2's flag goes back to true, and the index becomes 5.
            if (i == WeiTuoHelpList.getSelectedIndex(this.helpList)) {
                helpItem.selected = !helpItem.selected;
            } else {
                helpItem.selected = false;
                // Reset the previously clicked item.
                if (!(WeiTuoHelpList.getSelectedIndex(this.helpList) == -1 || WeiTuoHelpList.getSelectedIndex(this.helpList) >= WeiTuoHelpList.getHelpItems(this.helpList).size())) {
                    ((HelpItem) WeiTuoHelpList.getHelpItems(this.helpList).get(WeiTuoHelpList.getSelectedIndex(this.helpList))).selected = true;
                }
                WeiTuoHelpList.setSelectedIndex(this.helpList, i);
            }
            // One notify call redraws every row, so both changed entries are rebuilt together.
            this.adapter.notifyDataSetChanged();
        }
    }
}
