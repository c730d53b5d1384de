package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.hangqing.HangQingBanKuaiGGAnalyse;

/**
 * Uses the no-argument Handler constructor, so it must be created on a thread with a Looper. That
 * thread runs loadUrl.
 */
public class BanKuaiWebHandler extends Handler {
    final HangQingBanKuaiGGAnalyse analysePage;

    public BanKuaiWebHandler(HangQingBanKuaiGGAnalyse page) {
        this.analysePage = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // Acts only on what == 1 with a non-empty String obj. Everything else is ignored.
        if (msg != null && msg.what == 1) {
            String url = null;
            if (msg.obj instanceof String) {
                url = (String) msg.obj;
            }
            if (url != null && !"".equals(url)) {
                HangQingBanKuaiGGAnalyse.getWebView(analysePage).loadUrl(url);
            }
        }
    }
}
