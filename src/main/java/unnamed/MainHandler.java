package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * The capital page's handler: message 1 (obj the text naming the account) shows the login
 * progress dialog.
 */
public class MainHandler extends Handler {

	final MyTradeCaptialPage page;

	public MainHandler(MyTradeCaptialPage page, Looper looper) {
		super(looper);
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			MyTradeCaptialPage.showLoginProgress(page, (String) msg.obj);
		}
	}
}
