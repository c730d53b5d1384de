package unnamed;

import android.view.View;

import com.evtanix.android.component.AddTech;

/**
 * Moves one display entry to the front of the added list. The position is fixed at creation and
 * must still be valid.
 */
class MoveToTopClickListener implements View.OnClickListener {
    final AddTechAdapter adapter;
    final int position;

    MoveToTopClickListener(AddTechAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AddTech.setModified(adapter.tech, true);

        // The same string is removed from the remaining list, so it cannot show up in both lists.
        String item = (String) AddTech.getDisplayList(adapter.tech).remove(position);
        AddTech.getRemainingList(adapter.tech).remove(item);
        AddTech.getAddedList(adapter.tech).addFirst(item);
        AddTech.getAdapter(adapter.tech).notifyDataSetChanged();
    }
}
