package unnamed;

import android.support.v4.view.ViewPager;

import com.evtanix.android.component.firstpage.AdsYunYing;

/**
 * Turns the banner to its next picture (after the last, to the first) and sets the next turn.
 */
public class AutoScrollTask implements Runnable {
    final AdsYunYing ads;

    public AutoScrollTask(AdsYunYing ads) {
        this.ads = ads;
    }

    @Override
    public void run() {
        ViewPager pager = AdsYunYing.getViewPager(ads);
        int count = pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
        if (AdsYunYing.isPaused(ads) || count < 2) {
            return;
        }
        pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
        ads.iteratorviews(true);
    }
}
