/*
 * Reacts when the ad ViewPager lands on a new page. It reports that page's ad link for statistics,
 * then moves the page indicator and redraws the list view.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.evtanix.android.weituo.component.AdYYBListView;

public class AdPageChangeListener implements ViewPager.OnPageChangeListener {
    final AdYYBListView listView;

    public AdPageChangeListener(AdYYBListView listView) {
        this.listView = listView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The size check skips the statistics report when the pager has more pages than there are
        // ad items, but the indicator below still moves.
        if ((AdYYBListView.getAdItems(listView) != null)
                && (AdYYBListView.getAdItems(listView).size() > position)) {
            AdStatistics.send(AdStatistics.buildUrl("http://stat.example/q?",
                    ((AdItem2) AdYYBListView.getAdItems(listView).get(position)).url, 1), false);
        }
        AdYYBListView.getPageIndicator(listView).setCurrentIndex(position);
        listView.invalidate();
    }
}
