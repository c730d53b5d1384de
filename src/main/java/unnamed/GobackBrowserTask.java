/*
 * Runnable that posts what 1 to the browser's handler, moving the work onto that handler's thread.
 */
package unnamed;

import com.evtanix.android.component.webjs.HXGobackBrowser;

public class GobackBrowserTask implements Runnable {

	final HXGobackBrowser browser;

	public GobackBrowserTask(HXGobackBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void run() {
		this.browser.handler.sendEmptyMessage(1);
	}

}
