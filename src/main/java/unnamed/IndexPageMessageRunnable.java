/*
 * Shows a server message on the index page. Code 3051 hands the content to
 * MiddlewareProxy.rzrqTryToReconnect instead of showing a dialog. Every other code shows a tips
 * dialog with the stored title and content.
 */
package unnamed;

import com.evtanix.android.weituo.rzrq.RZRQIndexPage;
import com.evtanix.middleware.MiddlewareProxy;

public class IndexPageMessageRunnable implements Runnable {
    final RZRQIndexPage page;
    final int code;
    final String content;
    final String title;

    public IndexPageMessageRunnable(RZRQIndexPage page, int code, String content, String title) {
        this.page = page;
        this.code = code;
        this.content = content;
        this.title = title;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (3051 == this.code) {
            MiddlewareProxy.rzrqTryToReconnect(this.page.getContext(), this.content);
        } else {
            this.page.showTipsDialog(this.title, this.content);
        }
    }
}
