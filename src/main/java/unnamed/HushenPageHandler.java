/*
 * Runs HushenPage.createTitleView() on the looper of the thread that created this handler.
 * HushenPageRefreshRunnable is one sender of message 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.hangqing.HushenPage;

/**
 * Only message 1 triggers createTitleView(); every other code is dropped.
 */
public class HushenPageHandler extends Handler {
	final HushenPage owner;
	public HushenPageHandler(HushenPage page){
		owner = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.createTitleView();
			break;

		default:
			break;
		}
	}
}
