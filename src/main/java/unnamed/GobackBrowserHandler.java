/*
 * Handler that turns a what 1 message into an ActionRequest(1) for the middleware and ignores
 * other messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.webjs.HXGobackBrowser;
import com.evtanix.middleware.MiddlewareProxy;

public class GobackBrowserHandler extends Handler {

	final HXGobackBrowser browser;

	public GobackBrowserHandler(HXGobackBrowser browser, Looper looper) {
		// The given looper decides which thread runs the action.
		super(looper);
		this.browser = browser;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			MiddlewareProxy.executorAction(new ActionRequest(1));
			break;
		default:
			break;
		}
	}

}
