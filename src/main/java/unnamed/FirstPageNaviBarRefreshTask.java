/*
 * Runnable that refreshes the navigation bar held by its updater; the updater posts it to the bar,
 * so the refresh runs on the UI thread.
 */
package unnamed;

import com.evtanix.android.component.FirstPageNaviBar;

class FirstPageNaviBarRefreshTask implements Runnable {
	final FirstPageNaviBarUpdater firstPageNaviBarUpdater;

	FirstPageNaviBarRefreshTask(FirstPageNaviBarUpdater updater) {
		firstPageNaviBarUpdater = updater;
	}

	@Override
	public void run() {
		FirstPageNaviBar.refreshNavi(this.firstPageNaviBarUpdater.bar );
	}

}
