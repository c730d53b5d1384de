/*
 * Posted after a successful login. If the current key is enabled, it reloads the account info and
 * sends the page request again; otherwise it only sends the query request.
 */
package unnamed;

import com.evtanix.android.weituo.rzrq.RZRQIndexPage;

class IndexPageRetryRunnable implements Runnable {
    final IndexPageRequestCallback callback;

    IndexPageRetryRunnable(IndexPageRequestCallback indexPageRequestCallback) {
        this.callback = indexPageRequestCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (WeituoYybManager.getInstance().isCurrentKeyEnabled()) {
            RZRQIndexPage.invokeLoadAccountInfo(this.callback.page);
            this.callback.page.request();
            return;
        }
        this.callback.page.sendQueryRequest();
    }
}
