package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.plat.android.HexinApplication;

/**
 * Fetches the ad list of the group from the ad server. A valid list is kept (file and, with its
 * group and flag, the preferences the next start compares), its parameters are taken over and
 * the listeners get it; anything else leaves them with the empty list they already got.
 */
public class RequestAdsTask implements Runnable {
    final HxAdManager manager;
    final String groupId;

    public RequestAdsTask(HxAdManager manager, String groupId) {
        this.manager = manager;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        String data = manager.requestAdsData(groupId);
        if (!manager.checkoutAdsValid(data)) {
            Logger.info("AM_ADS", "RequestAdsTask: no valid ad list for group " + groupId);
            return;
        }
        manager.saveAdsData(data);
        manager.parseAdsParamsData(data);
        PreferenceUtil.putString(HexinApplication.getInstance(), "sp_group_ad", HxAdManager.GROUPID, groupId);
        PreferenceUtil.putString(HexinApplication.getInstance(), "sp_group_ad", HxAdManager.ADFLAG,
                manager.getAdsFlag(data));
        manager.mAdsData = data;
        manager.notifyAdsListener(data);
        if (MiddlewareProxy.getUiManager() != null) {
            MiddlewareProxy.getUiManager().loadOpeningAds();
        }
    }
}
