/*
 * Handles taps on the help list by updating the items' flags and the fragment's selected position,
 * then refreshing the adapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.plat.android.meigukaihu.fragment.HelpFragment;

public class HelpItemClickListener implements AdapterView.OnItemClickListener {
    final HelpFragment fragment;
    final HelpListAdapter3 adapter;

    public HelpItemClickListener(HelpFragment fragment, HelpListAdapter3 adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored when there is no list, the position is out of range, or the position is
        // -1.
        if (HelpFragment.getHelpItems(this.fragment) != null && HelpFragment.getHelpItems(this.fragment).size() > position && position != -1) {
            HelpItem3 item = HelpFragment.getHelpItems(this.fragment).get(position);
            // Tapping the selected row again flips its flag. Tapping another row clears that row's
            // flag, sets the old row's flag back to true and selects the new row, so the new row
            // shows in full and the old one is cut.
            if (position == HelpFragment.getSelectedPosition(this.fragment)) {
                item.expanded = !item.expanded;
            } else {
                item.expanded = false;
                if (HelpFragment.getSelectedPosition(this.fragment) != -1 && HelpFragment.getSelectedPosition(this.fragment) < HelpFragment.getHelpItems(this.fragment).size()) {
                    HelpFragment.getHelpItems(this.fragment).get(HelpFragment.getSelectedPosition(this.fragment)).expanded = true;
                }
                HelpFragment.setSelectedPosition(this.fragment, position);
            }
            this.adapter.notifyDataSetChanged();
        }
    }
}
