/*
 * Moves the entry at position in the AddTech display list to the front of the added list. It marks
 * AddTech modified, removes the entry from the display and remaining lists, prepends it, then
 * refreshes the adapter. position is fixed at construction, so it must still be valid when the
 * listener is clicked.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.AddTech;

class MoveToTopClickListener implements View.OnClickListener {
    final AddTechAdapter adapter;
    final int position;

    MoveToTopClickListener(AddTechAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AddTech.setModified(adapter.addTech, true);

        String item = (String) AddTech.displayListOf(adapter.addTech).remove(position);
        AddTech.remainingListOf(adapter.addTech).remove(item);
        AddTech.addedListOf(adapter.addTech).addFirst(item);
        AddTech.adapterOf(adapter.addTech).notifyDataSetChanged();
    }
}
