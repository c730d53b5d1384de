package unnamed;

import android.support.v4.view.ViewPager;

import com.evtanix.android.component.firstpage.AdsYunYing;

/**
 * Follows the banner's pages: the page indicator shows the picture in front, and the automatic
 * turning waits while the user drags.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    final AdsYunYing ads;

    public PageChangeListener(AdsYunYing ads) {
        this.ads = ads;
    }

    @Override
    public void onPageSelected(int position) {
        AdsYunYing.setCurrentIndex(ads, position);
        AdsYunYing.getPageIndex(ads).setCurrentIndex(position);
        ads.invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        ads.iteratorviews(state == ViewPager.SCROLL_STATE_IDLE);
    }
}
