/*
 * Handler that calls the adapter's notifyDataSetChanged on its looper thread for REFRESH_STATUS
 * messages and ignores all others.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	private final ZxListAdapter adapter;

	RefreshHandler(ZxListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		// 刷新
		case ZxListAdapter.REFRESH_STATUS:
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}

	}
}
