/*
 * Posted by IndexPageRequestCallback.onResult to show the index page's confirm dialog with the
 * server message. It reads the callback's account when it runs, and if that account is null
 * nothing is shown.
 */
package unnamed;

import com.evtanix.android.weituo.rzrq.RZRQIndexPage;

class IndexPageErrorRunnable implements Runnable {
    final IndexPageRequestCallback callback;
    final String message;

    IndexPageErrorRunnable(IndexPageRequestCallback indexPageRequestCallback, String message) {
        this.callback = indexPageRequestCallback;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.callback.account != null) {
            RZRQIndexPage.invokeShowConfirmDialog(this.callback.page, this.callback.account, this.message);
        }
    }
}
