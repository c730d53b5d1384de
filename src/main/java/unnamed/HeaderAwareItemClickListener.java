/*
 * Turns a flat list-row click into a section-relative callback. The list's adapter is cast to
 * SectionAdapterBase, after unwrapping it from a HeaderViewListAdapter when the list added one,
 * and is then asked for the section and the position within that section. A position of -1 goes to
 * onHeaderClick, -100 gets no callback, and any other value goes to onNewsClick.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

public abstract class HeaderAwareItemClickListener implements AdapterView.OnItemClickListener {
    public HeaderAwareItemClickListener() {
    }

    @Override
    public void onItemClick(AdapterView parent, View itemView, int position, long itemId) {
        if (parent != null) {
            SectionAdapterBase sectionAdapter;
            // A ListView wraps its adapter in a HeaderViewListAdapter once header or footer views
            // are added, so that wrapper itself cannot be cast to SectionAdapterBase.
            if (!(parent.getAdapter()instanceof HeaderViewListAdapter)) {
                sectionAdapter = (SectionAdapterBase) parent.getAdapter();
            } else {
                sectionAdapter = (SectionAdapterBase) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
            }

            int section = sectionAdapter.getSection(position);
            int itemPosition = sectionAdapter.getPositionInSection(position);

            if (itemPosition == -1) {
                onHeaderClick(parent, itemView, section, itemId);
            } else if (itemPosition != -100) {
                onNewsClick(parent, itemView, section, itemPosition, itemId);
            }
        }
    }

    /**
     * Receives the section and the position inside it, not the flat list position.
     */
    public abstract void onNewsClick(AdapterView listView, View itemView, int section, int position, long id);

    public abstract void onHeaderClick(AdapterView listView, View headerView, int section, long id);
}
