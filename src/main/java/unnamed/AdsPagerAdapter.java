package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.firstpage.AdsYunYing;

/**
 * The banner's pages: one picture view each, as the banner built them.
 */
public class AdsPagerAdapter extends PagerAdapter {
    final AdsYunYing ads;

    public AdsPagerAdapter(AdsYunYing ads) {
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return AdsYunYing.getViews(ads) == null ? 0 : AdsYunYing.getViews(ads).size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) AdsYunYing.getViews(ads).get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** The pictures are built anew on each change, so every page is made again. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
