package unnamed;

import android.os.Message;

import com.evtanix.android.component.hangqing.HangQingBanKuaiGGAnalyse;
import com.evtanix.util.HexinUtils;

/**
 * Fetches and parses the page URL off the main thread. It then posts the URL as what = 1, the code
 * BanKuaiWebHandler loads.
 */
public class BanKuaiUrlLoadTask implements Runnable {
    final HangQingBanKuaiGGAnalyse analysePage;
    final String url;

    public BanKuaiUrlLoadTask(HangQingBanKuaiGGAnalyse page, String url) {
        this.analysePage = page;
        this.url = url;
    }

    @Override
    public void run() {
        String response = HexinUtils.requestJsonString(url);
        String pageUrl = HangQingBanKuaiGGAnalyse.parseUrl(analysePage, response);
        // Nothing is posted when parsing gives null or the page has already been removed.
        if (pageUrl != null && !HangQingBanKuaiGGAnalyse.isRemoved(analysePage)) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = pageUrl;
            HangQingBanKuaiGGAnalyse.getHandler(analysePage).sendMessage(msg);
        }
    }
}
