package com.evtanix.android.weituo.component;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Serves the fixed page views owned by the outer component rather than creating new ones. The page
 * count therefore always equals capital.pages.size().
 */
public class WeiTuoChichangPersonalCapital$ChicangViewAdapter extends PagerAdapter {
    final WeiTuoChichangPersonalCapital capital;

    public WeiTuoChichangPersonalCapital$ChicangViewAdapter(WeiTuoChichangPersonalCapital capital) {
        this.capital = capital;
    }

    @Override
    public int getCount() {
        return capital.pages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Works because instantiateItem returns the page view itself as the key.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View contentView = (View) capital.pages.get(position);
        // The title visibility is applied each time a page is attached to the pager.
        WeiTuoChichangPersonalCapital.applyTitleVisibility(capital, contentView);
        ((ViewPager) container).addView(contentView);
        return contentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the cached view for that position. The view stays in pages and is added again
        // when it comes back into range.
        View contentView = (View) capital.pages.get(position);
        ((ViewPager) container).removeView(contentView);
    }
}
