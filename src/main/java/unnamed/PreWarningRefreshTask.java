/*
 * Runnable that loads the given items into a CheckPreWarningListView's adapter and hides its empty
 * view. When ten or more items arrive it also enables pulling at both ends.
 */
package unnamed;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evtanix.android.component.CheckPreWarningListView;

import java.util.ArrayList;

public class PreWarningRefreshTask implements Runnable {
    final CheckPreWarningListView view;
    final ArrayList items;

    public PreWarningRefreshTask(CheckPreWarningListView view, ArrayList items) {
        this.view = view;
        this.items = items;
    }

    @Override
    public void run() {
        CheckPreWarningListView.getAdapter(view).setItems(items);
        // Example: 10 items switch the list to Mode.BOTH; 9 items leave the mode unchanged.
        if (items.size() >= 10) {
            CheckPreWarningListView.getPullListView(view).setMode(PullToRefreshBase.Mode.BOTH);
        }
        CheckPreWarningListView.getEmptyView(view).setVisibility(View.GONE);
    }
}
