/*
 * Posts message 1 to the owning page's handler, so the title view is built on that handler's
 * thread, whichever thread calls run().
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.hangqing.HushenPage;

public class HushenPageRefreshRunnable implements Runnable {
	final HushenPage owner;
	public HushenPageRefreshRunnable(HushenPage page){
		owner = page;
	}

	@Override
	public void run() {
		// Code 1 is the one HushenPageHandler maps to createTitleView().
		Message msg = new Message();
		msg.what = 1;
		HushenPage.getHandler(owner).sendMessage(msg);
	}
}
