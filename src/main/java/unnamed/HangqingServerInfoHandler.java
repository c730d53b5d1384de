package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.webjs.HangqingServerInfoNetwork;

/**
 * Times out the quote-server address request: with no answer after 20 s the request is dropped.
 */
public class HangqingServerInfoHandler extends Handler {

	final HangqingServerInfoNetwork network;

	public HangqingServerInfoHandler(HangqingServerInfoNetwork network, Looper looper) {
		super(looper);
		this.network = network;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			InstanceIdManager.releaseInstanceId(network);
		}
	}
}
