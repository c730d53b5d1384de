package unnamed;

import com.evtanix.android.component.firstpage.AdsYunYing;

/**
 * The ad list was emptied: the banner drops its pictures and hides.
 */
public class EmptyAdsTask implements Runnable {
    final AdsYunYing ads;

    public EmptyAdsTask(AdsYunYing ads) {
        this.ads = ads;
    }

    @Override
    public void run() {
        if (AdsYunYing.getViews(ads) != null) {
            AdsYunYing.getViews(ads).clear();
        }
        AdsYunYing.getAdapter(ads).notifyDataSetChanged();
        ads.createDefaultView();
    }
}
