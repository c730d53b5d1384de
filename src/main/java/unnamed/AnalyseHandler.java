/*
 * Receives messages on the handler's thread and loads a posted URL into the analysis page's web
 * view.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.fenshitab.component.FenshiBanKuaiGGAnalyse;

public class AnalyseHandler extends Handler {
    final FenshiBanKuaiGGAnalyse analysePage;

    public AnalyseHandler(FenshiBanKuaiGGAnalyse page) {
        this.analysePage = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1 is acted on. A null message or any other code is ignored.
        if (msg != null && msg.what == 1) {
            String url = null;
            if (msg.obj instanceof String) {
                url = (String) msg.obj;
            }
            // A non-String obj leaves url null, so it loads nothing, just like an empty string.
            if (url != null && !"".equals(url)) {
                FenshiBanKuaiGGAnalyse.getWebView(analysePage).loadUrl(url);
            }
        }
    }
}
