/*
 * Refreshes the page of its ZcToggleClickListener when run, posted 200 ms after a ZC toggle.
 */
package unnamed;

import com.evtanix.android.weituo.component.ChiCangListPage;

class ZcToggleDelayedRunnable implements Runnable {
    final ZcToggleClickListener toggleListener;

    ZcToggleDelayedRunnable(ZcToggleClickListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void run() {
        ChiCangListPage.refreshView(toggleListener.page);
    }
}
