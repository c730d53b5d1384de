/*
 * Handler bound to the given looper that calls the manager's refresh on message what 1 and ignores
 * every other code.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class OuterHandler extends Handler {
	final TechDataManager manager;

	OuterHandler(TechDataManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			manager.refresh();
			break;
		default:
			break;
		}
	}
}
