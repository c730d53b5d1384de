package unnamed;

import com.evtanix.android.component.ad.OpeningAdvertising;

import java.util.HashMap;

/**
 * The opening ads of the ad list by id, with the address their shows are counted at.
 */
public class OpenAdListModel {
    public HashMap adMap = new HashMap();
    public String showUrl;
    final OpeningAdvertising advertising;

    public OpenAdListModel(OpeningAdvertising advertising) {
        this.advertising = advertising;
    }

    public void putAd(String adId, OpenAdModel model) {
        adMap.put(adId, model);
    }

    public void clear() {
        adMap.clear();
        showUrl = null;
    }
}
