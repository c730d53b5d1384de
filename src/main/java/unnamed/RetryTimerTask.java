package unnamed;

import com.evtanix.android.service.update.FileRetryConnectionChangeReceiver;
import com.evtanix.plat.android.HexinApplication;

import java.util.TimerTask;

/**
 * Started a little after the network came back: retries the unfinished downloads for that network.
 */
public class RetryTimerTask extends TimerTask {

	private final FileRetryConnectionChangeReceiver receiver;
	private final int networkType;

	public RetryTimerTask(FileRetryConnectionChangeReceiver receiver, int networkType) {
		this.receiver = receiver;
		this.networkType = networkType;
	}

	@Override
	public void run() {
		receiver.retryDownload(networkType, HexinApplication.getInstance());
	}
}
