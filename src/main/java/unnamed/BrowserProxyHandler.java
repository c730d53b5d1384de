/*
 * Forwards every message to a wrapped Handler, running on that handler's own Looper, and catches
 * and logs anything the wrapped handler throws so the error stops here instead of leaving the
 * message loop.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.Browser;

public class BrowserProxyHandler extends Handler {

    final Browser browser;
    final Handler delegate;

    public BrowserProxyHandler(Browser browser, Handler handler) {
        super(handler.getLooper());
        this.browser = browser;
        this.delegate = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            delegate.handleMessage(msg);
        } catch (Throwable t) {
            Logger.log("WebCoreProxyHandler", "exception: " + t);
        }
    }
}
