/*
 * Handles a capital query error. Code 3051 makes the middleware try to reconnect using the page's
 * context and the message; any other code shows a tips dialog with the title and message.
 */
package unnamed;

import com.evtanix.android.weituo.rzrq.RZRQCapitalSynthesizeQuery;
import com.evtanix.middleware.MiddlewareProxy;

public class ReconnectOrTipsRunnable implements Runnable {

    final RZRQCapitalSynthesizeQuery query;
    final int code;
    final String message;
    final String title;

    public ReconnectOrTipsRunnable(RZRQCapitalSynthesizeQuery query, int code, String message, String title) {
        this.query = query;
        this.code = code;
        this.message = message;
        this.title = title;
    }

    public void run() {
        if (3051 == this.code) {
            MiddlewareProxy.rzrqTryToReconnect(this.query.getContext(), this.message);
        } else {
            this.query.showTipsDialog(this.title, this.message);
        }
    }
}
