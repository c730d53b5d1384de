package unnamed;

import com.evtanix.android.component.firstpage.AdsYunYing;

/**
 * One ad of the first page's banner: its picture, the page it opens (in the app's browser or
 * outside) and its key in the ad list.
 */
public class AdItem {
    public String imgUrl;
    public String jumpUrl;
    public boolean openInnerWebView;
    public String key;
    final AdsYunYing ads;

    public AdItem(AdsYunYing ads) {
        this.ads = ads;
    }
}
