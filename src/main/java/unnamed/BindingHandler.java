package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.WeiTuoBindingPage;

/**
 * Brings the binding results of the binding login page to its thread: 11 the account was bound,
 * 12 binding failed.
 */
public class BindingHandler extends Handler {
	final WeiTuoBindingPage page;

	public BindingHandler(WeiTuoBindingPage page, Looper looper) {
		super(looper);
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 11) {
			WeiTuoBindingPage.onBindingSucceeded(page);
		} else if (msg.what == 12) {
			WeiTuoBindingPage.onBindingFailed(page);
		}
	}
}
