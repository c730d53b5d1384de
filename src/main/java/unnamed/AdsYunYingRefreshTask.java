/*
 * Makes the ads view visible, empties its view list, rebuilds the display and then notifies its
 * adapter. The shown content therefore comes only from this rebuild.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.firstpage.AdsYunYing;

/**
 * 显示运营广告位，重建显示内容并刷新adapter
 */
public class AdsYunYingRefreshTask implements Runnable {
    final AdsYunYing ads;

    public AdsYunYingRefreshTask(AdsYunYing ads) {
        this.ads = ads;
    }

    @Override
    public void run() {
        ads.setVisibility(View.VISIBLE);
        AdsYunYing.getViews(ads).clear();
        ads.buildDisplay();
        AdsYunYing.getAdapter(ads).notifyDataSetChanged();
    }
}
