/*
 * Runnable that tells AdYYBListView's pager adapter its data changed, so every ad page is rebuilt.
 */
package unnamed;

import com.evtanix.android.weituo.component.AdYYBListView;

public class AdRefreshTask implements Runnable {
    final AdYYBListView listView;

    public AdRefreshTask(AdYYBListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        AdYYBListView.getPagerAdapter(listView).notifyDataSetChanged();
    }
}
