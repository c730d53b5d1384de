package unnamed;

import com.evtanix.android.component.ad.OpeningAdvertising;

/**
 * One opening ad of the ad list: its id, time window (seconds), picture (address and the file it
 * is kept in), how long it shows (seconds) and the page it opens.
 */
public class OpenAdModel {
    public int adId;
    public String startTime;
    public String endTime;
    public String imgUrl;
    public String fileName;
    public int showTime;
    public String jumpUrl;
    public String title;
    final OpeningAdvertising advertising;

    public OpenAdModel(OpeningAdvertising advertising) {
        this.advertising = advertising;
    }
}
