package unnamed;

import com.evtanix.android.component.ad.HxAdManager;

/**
 * Gives the listeners the ad list kept from the last request; when it is gone or not valid, the
 * list is requested again.
 */
public class LoadCachedAdsTask implements Runnable {
    final HxAdManager manager;
    final String groupId;
    final String adflag;

    public LoadCachedAdsTask(HxAdManager manager, String groupId, String adflag) {
        this.manager = manager;
        this.groupId = groupId;
        this.adflag = adflag;
    }

    @Override
    public void run() {
        String data = manager.loadAdsCache();
        if (manager.checkoutAdsValid(data)) {
            manager.mAdsData = data;
            manager.notifyAdsListener(data);
        } else {
            manager.requestNewAds(groupId, adflag);
        }
    }
}
