package com.evtanix.android.weituo.hkustrade;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Serves the page views owned by the capital view. The pages are created once and are never
 * rebuilt here.
 */
public class HkUsTradeChichangPersonalCapital$ChicangViewAdapter extends PagerAdapter {
    final HkUsTradeChichangPersonalCapital capital;

    public HkUsTradeChichangPersonalCapital$ChicangViewAdapter(HkUsTradeChichangPersonalCapital capital) {
        super();
        this.capital = capital;
    }

    public int getCount() {
        return capital.pageViews.size();
    }

    /**
     * Pages are keyed by the view object itself, as instantiateItem returns the view.
     */
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // The same view instance is added back on every instantiation, so it must have been
        // removed first.
        View v = (View) capital.pageViews.get(position);
        HkUsTradeChichangPersonalCapital.access$3200(capital, v);
        ((ViewPager) container).addView(v);
        return v;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        View v = (View) capital.pageViews.get(position);
        ((ViewPager) container).removeView(v);
    }
}
