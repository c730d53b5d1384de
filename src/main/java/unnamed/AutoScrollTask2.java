/*
 * Advances the ad ViewPager one page, wrapping to the first page after the last. It reschedules
 * itself 6000 ms later unless auto-scroll is paused.
 */
package unnamed;

import com.evtanix.android.weituo.component.AdYYBListView;

public class AutoScrollTask2 implements Runnable {
    final AdYYBListView listView;

    public AutoScrollTask2(AdYYBListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        if ((!AdYYBListView.isAutoScrollPaused(listView)) && (AdYYBListView.getViewPager(listView) != null)
                && (AdYYBListView.getPagerAdapter(listView) != null)) {
            int i = AdYYBListView.getCurrentIndex(listView);
            int j = AdYYBListView.getPagerAdapter(listView).getCount();
            int k = j - 1;
            // With 3 pages, index 0 goes to 1, 1 goes to 2, and 2 wraps to 0. With 0 pages, k is
            // -1, so the pager jumps to 0.
            if (i < k) {
                AdYYBListView.getViewPager(listView).setCurrentItem(i + 1);
                AdYYBListView.increaseCurrentIndex(listView);
            } else if (i >= k) {
                AdYYBListView.getViewPager(listView).setCurrentItem(0);
                AdYYBListView.setCurrentIndex(listView, 0);
            }
            // Removing first keeps a single pending run. When paused or missing the pager or
            // adapter, nothing reposts and the loop stops.
            listView.handler.removeCallbacks(AdYYBListView.getAutoScrollTask(listView));
            listView.handler.postDelayed(AdYYBListView.getAutoScrollTask(listView), 6000L);
        }
    }
}
