package unnamed;

import android.os.Message;

import com.evtanix.android.component.fenshitab.component.FenshiBanKuaiGGAnalyse;
import com.evtanix.util.HexinUtils;

/**
 * Fetches and parses the page URL off the main thread. It then posts the URL as what = 1, the code
 * AnalyseHandler loads.
 */
public class UrlRequestTask implements Runnable {
    final FenshiBanKuaiGGAnalyse analysePage;
    final String url;

    public UrlRequestTask(FenshiBanKuaiGGAnalyse page, String url) {
        this.analysePage = page;
        this.url = url;
    }

    @Override
    public void run() {
        String response = HexinUtils.requestJsonString(url);
        String pageUrl = FenshiBanKuaiGGAnalyse.parseUrl(analysePage, response);
        // Nothing is posted when parsing gives null or the page has already been removed.
        if (pageUrl != null && !FenshiBanKuaiGGAnalyse.isRemoved(analysePage)) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = pageUrl;
            FenshiBanKuaiGGAnalyse.getHandler(analysePage).sendMessage(msg);
        }
    }
}
