/*
 * Task that calls initData on the login binding page when run, so the call can be posted.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;

public class InitDataRunnable implements Runnable {
	final WeiTuoLoginBindListPage page;

	public InitDataRunnable(WeiTuoLoginBindListPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.initData();
	}
}
