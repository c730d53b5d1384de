package unnamed;

import android.content.Context;

import com.evtanix.android.component.ad.HxAdManager;

/**
 * The codes the ad server gives the client and wants back with each ad request: the user code,
 * the terminal code and the network (IP) code.
 */
public class BannerParameterModel {
    public String useCode;
    public String mobiCode;
    public String ipCode;
    final HxAdManager manager;
    final Context context;

    public BannerParameterModel(HxAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    /** The IP code, "" while none was given. */
    public String getIpCode() {
        return ipCode != null ? ipCode : "";
    }

    public void setIpCode(String ipCode) {
        this.ipCode = ipCode;
    }
}
