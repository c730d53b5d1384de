package unnamed;

import android.app.NotificationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.service.update.AppUpgradeService;

import java.io.File;

/**
 * Ends the downloads of the upgrade service on the main thread: what 0 (the file path in obj)
 * installs a complete package, what -1 gives up a download; either way its notification (arg1)
 * goes, and the service stops once nothing is left to do.
 */
public class UpgradeHandler extends Handler {

	private final AppUpgradeService service;

	public UpgradeHandler(AppUpgradeService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		NotificationManager manager = AppUpgradeService.getNotificationManager(service);
		if (manager != null) {
			manager.cancel(msg.arg1);
		}
		if (msg.what == 0) {
			File file = new File((String) msg.obj);
			if (service.isValidApkFile(file.getPath())) {
				// installApk counts the download off and stops the service when it was the last
				service.installApk(file);
				return;
			}
		}
		if (msg.what == 0 || msg.what == -1) {
			AppUpgradeService.decrementLoadApkCount(service);
			AppUpgradeService.checkAndStopService(service);
		}
	}
}
