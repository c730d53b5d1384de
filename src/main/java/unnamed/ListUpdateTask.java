/*
 * Runnable that applies a batch of items to the list view held by the receiver, either adding them
 * to the front or replacing everything.
 */
package unnamed;

import com.evtanix.android.component.CheckPreWarningListView;

import java.util.ArrayList;

class ListUpdateTask implements Runnable {

    final PreWarningReceiver holder;
    final ArrayList items;

    ListUpdateTask(PreWarningReceiver prewarningreceiver, ArrayList arraylist) {
        holder = prewarningreceiver;
        items = arraylist;
    }

    public void run() {
        int i = items.size();
        // With fewer than 10 items, the batch goes to the front of the adapter, and if a row is
        // selected, offsetSelectedIndex is given the batch size. With 10 or more, all items are
        // replaced and the selection is cleared to -1.
        if (i < 10) {
            if (CheckPreWarningListView.getSelectedIndex(holder.view) != -1)
                CheckPreWarningListView.offsetSelectedIndex(holder.view, i);
            CheckPreWarningListView.getAdapter(holder.view).addItemsToFront(items);
            return;
        } else {
            CheckPreWarningListView.setSelectedIndex(holder.view, -1);
            CheckPreWarningListView.getAdapter(holder.view).setItems(items);
            return;
        }
    }
}
