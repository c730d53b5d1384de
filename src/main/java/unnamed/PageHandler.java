/*
 * Handles messages on the given looper for the page. what 1 refreshes data, what 2 runs the
 * delayed update, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;

public class PageHandler extends Handler{
	
	final GuoZhaiJiaoYiPage page;
	
	public PageHandler(GuoZhaiJiaoYiPage page,Looper looper){
		super(looper);
		this.page=page;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			GuoZhaiJiaoYiPage.refreshData(page);
			break;
		case 2:
			GuoZhaiJiaoYiPage.handleDelayedUpdate(page);
		default:
			break;
		}
	}
	
}
